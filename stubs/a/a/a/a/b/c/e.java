// Stands in for the renamed HttpClient base request with an entity (HttpEntityEnclosingRequestBase).
package a.a.a.a.b.c;

import a.a.a.a.k_2;
import a.a.a.a.l_2;

public abstract class e extends h implements l_2 {

    private k_2 entity;

    public void a(k_2 entity) {
        this.entity = entity;
    }

    @Override
    public k_2 c() {
        return entity;
    }
}
