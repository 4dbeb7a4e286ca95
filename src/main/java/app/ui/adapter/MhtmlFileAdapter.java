/*
 * Lists MHTML files in a RecyclerView: each row is inflated from layout_mhtml_file_row, shows the
 * file name and a detail line, and forwards taps to an MhtmlActionListener. A tap on the detail
 * area goes through FileOpenClickListener to onOpen. The more button gets a FileMenuClickListener
 * that offers delete, open, rename and share through a popup. Both listeners read adapter.files by
 * position, so the list passed in here is the one the actions see.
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

public final class MhtmlFileAdapter extends RecyclerView.Adapter<MhtmlFileAdapter.MhtmlViewHolder> {
    /**
     * FileMenuClickListener passes this to PopupMenu as the menu's context.
     */
    public final Context context;
    public final ArrayList<FileModel> files;
    public final MhtmlActionListener listener;

    public interface MhtmlActionListener {
        void onDelete(FileModel file);

        void onOpen(FileModel file);

        void onRename(FileModel file);

        void onShare(FileModel file);
    }

    /**
     * This is an inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class MhtmlViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout detailLayout;
        public final TextView detailView;
        public final TextView nameView;
        public final ImageView moreButton;

        public MhtmlViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvFileName);
            this.nameView = (TextView) view;
            View findViewById = itemView.findViewById(R.id.tvFileDetail);
            this.detailView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.imgMoreOption);
            this.moreButton = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.layoutFileDetail);
            this.detailLayout = (LinearLayout) findViewById3;
        }
    }

    public MhtmlFileAdapter(Context context, ArrayList<FileModel> fileFileList, MhtmlActionListener listener) {
        super();
        this.context = context;
        this.files = fileFileList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MhtmlViewHolder mhtmlViewHolder, int i2) {
        mhtmlViewHolder.nameView.setText(files.get(i2).fileName);
        // Joins the two values with a bar; for example, a lastModified of x and a fileSize of 2 MB
        // give x | 2 MB.
        mhtmlViewHolder.detailView.setText(files.get(i2).lastModified + " | " + files.get(i2).fileSize);
        mhtmlViewHolder.detailLayout.setOnClickListener(new FileOpenClickListener(this, i2));
        mhtmlViewHolder.moreButton.setOnClickListener(new FileMenuClickListener(this, mhtmlViewHolder, i2));
    }

    @Override
    public MhtmlViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mhtml_file_row, viewGroup, false);
        return new MhtmlViewHolder(inflate);
    }
}
