package f4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapterFactory;

import h4.l_2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** Stand-in for Gson: builds a real Gson from the twelve settings. */
public class i_2 {
    public final Gson gson;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public i_2(l_2 excluder, b_2 fieldNamingPolicy, Map instanceCreators, boolean serializeNulls,
               boolean complexMapKeySerialization, boolean generateNonExecutableJson, boolean escapeHtmlChars,
               boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
               w_2 longSerializationPolicy, List factories) {
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(fieldNamingPolicy.policy)
                .setLongSerializationPolicy(longSerializationPolicy.policy);
        ((Map<Type, Object>) instanceCreators).forEach(builder::registerTypeAdapter);
        for (Object factory : factories) builder.registerTypeAdapterFactory((TypeAdapterFactory) factory);
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (generateNonExecutableJson) builder.generateNonExecutableJson();
        if (!escapeHtmlChars) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setStrictness(Strictness.LENIENT);
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
    }
}
