/*
 * Holds one shared FqName for java.lang.Class, created once at class initialisation.
 */
package app.reflect;

public abstract class JavaClasses {

    public static final kotlin.reflect.jvm.internal.impl.name.FqName javaClass;

    static {
        javaClass = new kotlin.reflect.jvm.internal.impl.name.FqName("java.lang.Class");
    }

}
