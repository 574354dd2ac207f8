// Stands in for the renamed HttpClient content type (ContentType), on HttpClient's own.
package a.a.a.a.g;

import a.a.a.a.k_2;
import org.apache.http.entity.ContentType;

public class e {

    public static final e b = new e(ContentType.APPLICATION_FORM_URLENCODED);

    private final ContentType type;

    private e(ContentType type) {
        this.type = type;
    }

    public static e a(k_2 entity) {
        ContentType type = ContentType.get(entity);
        return type != null ? new e(type) : null;
    }

    public String a() {
        return type.getMimeType();
    }
}
