// Stand-in for Flutter SpellCheckPlugin: one spell-checker request at a time, answered with suggestion spans.
package io.flutter.plugin.editing;

import android.content.Context;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import bridge.ChannelBinding;
import bridge.ReplyResult;

public class SpellCheckPlugin implements SpellCheckerSession.SpellCheckerSessionListener {
    private final TextServicesManager textServicesManager;
    private SpellCheckerSession session;
    private ReplyResult pending;

    /** Becomes the spell-check channel's handler, as the plugin does when created. */
    public SpellCheckPlugin(ChannelBinding spellCheckChannel, Context context) {
        textServicesManager = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        spellCheckChannel.handler = this;
    }

    public void performSpellCheck(String locale, String text, ReplyResult result) {
        if (pending != null) {
            result.error("error", "Previous spell check request still pending.", null);
            return;
        }
        pending = result;
        if (session == null) {
            session = textServicesManager.newSpellCheckerSession(null, Locale.forLanguageTag(locale.replace('_', '-')), this, true);
        }
        // The Flutter plugin has no such check and calls getSentenceSuggestions on the session
        // directly.
        if (session == null) {
            // No spell checker service on this device: nothing is misspelled.
            onGetSentenceSuggestions(new SentenceSuggestionsInfo[0]);
            return;
        }
        session.getSentenceSuggestions(new TextInfo[] {new TextInfo(text)}, 5);
    }

    /** Replies with one {startIndex, endIndex, suggestions} map per flagged range. */
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
        ArrayList<HashMap<String, Object>> spans = new ArrayList<>();
        if (results.length > 0) {
            SentenceSuggestionsInfo info = results[0];
            for (int i = 0; i < info.getSuggestionsCount(); i++) {
                SuggestionsInfo suggestionsInfo = info.getSuggestionsInfoAt(i);
                int count = suggestionsInfo.getSuggestionsCount();
                if (count <= 0) {
                    continue;
                }
                ArrayList<String> suggestions = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    suggestions.add(suggestionsInfo.getSuggestionAt(j));
                }
                HashMap<String, Object> span = new HashMap<>();
                int start = info.getOffsetAt(i);
                span.put("startIndex", start);
                span.put("endIndex", start + info.getLengthAt(i) - 1);
                span.put("suggestions", suggestions);
                spans.add(span);
            }
        }
        ReplyResult result = pending;
        pending = null;
        result.success(spans);
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {}
}
