/*
 * Lists PDF files using the same row layout as the MHTML list, swapping the row icon for ic_pdf on
 * each bind. The holder caches the name, detail, more button, detail area and icon views.
 * onBindViewHolder fills the name and a lastModified | fileSize line, then attaches a
 * PdfRowClickListener to the detail area and a PdfMenuClickListener to the more button, both built
 * with this adapter and the row's position. Taps reach the PdfActionListener with the file read
 * from files at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import java.util.ArrayList;

import app.util.FileModel;

public final class PdfFileAdapter extends RecyclerView.Adapter<PdfFileAdapter.PdfViewHolder> {
    public final Context context;
    public final ArrayList<FileModel> files;
    public final PdfActionListener listener;

    public interface PdfActionListener {
        void onOpen(FileModel file);

        void onShare(FileModel file);

        void onRename(FileModel file);

        void onDelete(FileModel file);
    }

    public final class PdfViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout detailLayout;
        public final TextView detailView;
        public final ImageView folderIcon;
        public final ImageView moreButton;
        public final TextView nameView;

        public PdfViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvFileName);
            this.nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tvFileDetail);
            this.detailView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.imgMoreOption);
            this.moreButton = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.layoutFileDetail);
            this.detailLayout = (LinearLayout) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.imgFileFolder);
            this.folderIcon = (ImageView) findViewById5;
        }
    }

    public PdfFileAdapter(Context context, ArrayList<FileModel> pdfFileList, PdfActionListener listener) {
        super();
        this.context = context;
        this.files = pdfFileList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(PdfViewHolder pdfViewHolder, int i2) {
        // The icon is set on every bind so that a recycled holder always shows ic_pdf, whatever
        // image the shared layout starts with.
        pdfViewHolder.folderIcon.setImageResource(R.drawable.ic_pdf);
        pdfViewHolder.nameView.setText(files.get(i2).fileName);
        pdfViewHolder.detailView.setText(files.get(i2).lastModified + " | " + files.get(i2).fileSize);
        // A tap on the detail area reaches PdfRowClickListener, which calls the listener's onShare
        // with this file.
        pdfViewHolder.detailLayout.setOnClickListener(new PdfRowClickListener(this, i2));
        pdfViewHolder.moreButton.setOnClickListener(new PdfMenuClickListener(this, pdfViewHolder, i2));
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Reuses the MHTML row layout; PdfViewHolder looks up imgFileFolder in it as well as the
        // ids MhtmlViewHolder uses.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mhtml_file_row, viewGroup, false);
        return new PdfViewHolder(inflate);
    }
}
