package q5;

import d5.f0_2;

import java.io.IOException;
import java.lang.reflect.Type;

/** Stand-in for Retrofit's converter: the body as the given type, or null when the type isn't its. */
public interface f_2 {
    Object a(Type type, f0_2 body) throws IOException;
}
