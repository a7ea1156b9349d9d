package r5;

import d5.f0_2;

import f4.i_2;

import java.lang.reflect.Type;

/** Stand-in for Retrofit's Gson converter: reads the body as JSON of the given type. */
public class a_2 implements q5.f_2 {
    public final i_2 gson;

    public a_2(i_2 gson) {
        this.gson = gson;
    }

    @Override
    public Object a(Type type, f0_2 body) {
        return gson.gson.fromJson(body.toString(), type);
    }
}
