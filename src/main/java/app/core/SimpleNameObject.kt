package app.core

// Identity and string form are both derived from the concrete class's simple name.
abstract class SimpleNameObject {
    final override fun hashCode(): Int {
        return this.toString().hashCode()
    }

    final override fun toString(): String {
        // Throws for anonymous classes, whose simpleName is null.
        return this::class.simpleName!!
    }
}
