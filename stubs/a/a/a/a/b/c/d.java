// Stands in for the renamed HttpClient configurable request (Configurable).
package a.a.a.a.b.c;

import a.a.a.a.b.a.a_2;

public interface d {

    a_2 f_();
}
