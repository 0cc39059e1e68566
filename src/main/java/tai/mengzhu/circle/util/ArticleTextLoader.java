package tai.mengzhu.circle.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import tai.mengzhu.circle.App;

/** Reads article text files bundled in the app's assets as UTF-8 strings. */
public final class ArticleTextLoader {
    private ArticleTextLoader() {
    }

    /** Returns the whole text of the asset at {@code path}; a missing or unreadable file throws UncheckedIOException. */
    public static String loadText(String path) {
        try (InputStream in = App.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read asset " + path, e);
        }
    }
}
