// Stands in for the renamed HttpClient request config (RequestConfig); requests only carry it.
package a.a.a.a.b.a;

public class a_2 {
}
