package h.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import h.b.a.a.j.d_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a PDF view library (not served here): it draws no pages; load reads the file,
 * counts its page objects and tells the load-complete listener.
 */
public class PdfView extends View {
    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(File file, d_2 onLoadComplete) throws IOException {
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
        int pageCount = 0;
        while (page.find()) {
            pageCount++;
        }
        onLoadComplete.a(pageCount);
    }
}
