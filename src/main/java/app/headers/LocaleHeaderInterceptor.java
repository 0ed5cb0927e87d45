/*
 * Adds a JSON Content-Type header and an Accept-Language header, built once from the default
 * locale, to each request before passing it down the chain.
 */
package app.headers;

import E7.f_2;

import dev.fluttercommunity.plus.share.Share;

import e7.h_2;

import java.util.Locale;

import textutil.SeparatedConcat;

import z7.n_2;
import z7.x_2;

public final class LocaleHeaderInterceptor implements n_2 {

    public final String acceptLanguage;
    public LocaleHeaderInterceptor() {
        // Convert "ml",IN to "ml-IN".
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String countryCode = locale.getCountry();
        h_2.d("countryCode", countryCode);
        // An empty country leaves only the language, so a locale with language "en" and no country
        // yields "en".
        acceptLanguage = countryCode.length() > 0 ? SeparatedConcat.concat(language, "-", countryCode) : language;
    }

    @Override
    public final x_2 a(f_2 chain) {
        Share newRequest = chain.e.q();
        newRequest.j("Content-Type", "application/json");

        String str = acceptLanguage;
        h_2.d("acceptLanguage", str);
        newRequest.j("Accept-Language", str);
        return chain.b(newRequest.b());
    }
}
