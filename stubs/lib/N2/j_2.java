// Stand-in for the value type that the TimedValue copy l3.j_2 holds; nothing of it is called beyond Object's members.
package N2;

public class j_2 {
}
