package kotlin.jvm.internal;

/** A mutable reference to one value, shared between a lambda and its enclosing code (Kotlin's ObjectRef). */
public final class C_2 {
    public Object a;
}
