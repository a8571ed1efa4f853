// Stand-in for sqlite-framework's internal DBRefHolder: keeps the wrapper of the open database.
package F0;

public final class d_2 {
    public c_2 a;
}
