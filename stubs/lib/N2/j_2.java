// Stand-in for the value type that the TimedValue copy time.TimedValue holds; nothing of it is called beyond Object's members.
package N2;

public class j_2 {
}
