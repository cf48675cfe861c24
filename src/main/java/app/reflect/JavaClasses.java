package app.reflect;

public abstract class JavaClasses {

    /**
     * Created once at class load from the name java.lang.Class.
     */
    public static final wf.c_2 javaClass;

    static {
        javaClass = new wf.c_2("java.lang.Class");
    }

}
