package q5;

import d5.f0_2;

import java.lang.reflect.Type;

/** Stand-in for Retrofit's built-in converter: takes raw bodies as they are. */
public class a_2 implements f_2 {
    @Override
    public Object a(Type type, f0_2 body) {
        return type == f0_2.class ? body : null;
    }
}
