// Stands in for the renamed HttpClient entity (HttpEntity); implementations are HttpClient entities.
package a.a.a.a;

import org.apache.http.HttpEntity;

public interface k_2 extends HttpEntity {
}
