// Stand-in for the four-argument function type that db.framework.QueryDelegate is declared as; nothing invokes it.
package functions;

public interface FourArgumentFunction {
}
