// Stands in for the renamed HttpClient request that carries an entity (HttpEntityEnclosingRequest).
package a.a.a.a;

public interface l_2 extends q {

    k_2 c();
}
