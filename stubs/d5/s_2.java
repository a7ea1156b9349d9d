package d5;

import java.util.List;

import okhttp3.HttpUrl;

/** Stand-in for an HTTP URL: hands on to OkHttp's HttpUrl; f holds its path segments. */
public class s_2 {
    public final HttpUrl url;
    public final List<String> f;

    public s_2(HttpUrl url) {
        this.url = url;
        this.f = url.pathSegments();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    /** Parses a URL: c gives 1 when it parses, a() builds it. */
    public static class a_2 {
        private HttpUrl parsed;

        public int c(s_2 base, String input) {
            parsed = base == null ? HttpUrl.parse(input) : base.url.resolve(input);
            return parsed == null ? 0 : 1;
        }

        public s_2 a() {
            return new s_2(parsed);
        }
    }
}
