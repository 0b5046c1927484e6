/*
 * Builds the help menu options for a section in a fixed order: the section's training, then the
 * knowledge base, then product updates. The training is added only when TrainingManager returns
 * one with a non-empty link. Each of the other two needs its implementation parameter switched on
 * and a non-empty URL, resolved through StringsManager from the string key stored in its feature
 * setting. The returned list can be empty when none of these hold.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.FastFilterOption;
import com.veldatia.forcemanager.model.Training;
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the toolbar help menu: the training of the current section, then the knowledge base
 * and the product news when the implementation enables them. The action of each option is its URL.
 */
public class HelpManager {

    /**
     * Fixed option ids for the two non-training entries; the training entry uses the id of its
     * Training instead.
     */
    private static final int OPTION_KNOWLEDGE_BASE = -1;
    private static final int OPTION_WHATS_NEW = -2;

    /**
     * Only static members are used, so instances are not created.
     */
    private HelpManager() {
    }

    public static List<FastFilterOptionI> getHelpOptions(Context context, int entityType) {
        List<FastFilterOptionI> options = new ArrayList<>();
        Training training = TrainingManager.getTraining(context, entityType);
        // A training without a link is skipped, since the link is the action the option carries.
        if (training != null && !TextUtils.isEmpty(training.getLink())) {
            options.add(new FastFilterOption(training.getTitle(), training.getId(), training.getLink()));
        }
        if (Settings.getParameterBoolean(context, "enableBaseKnowledgeOption")) {
            addFeatureOption(context, options, R.string.key_label_knowledge_base, OPTION_KNOWLEDGE_BASE, "baseKnowledge");
        }
        if (Settings.getParameterBoolean(context, "enableWhatsNewOption")) {
            addFeatureOption(context, options, R.string.key_label_product_updates_sidebar, OPTION_WHATS_NEW, "whatsNew");
        }
        return options;
    }

    private static void addFeatureOption(Context context, List<FastFilterOptionI> options, int titleKey, int optionId, String featureName) {
        // The feature setting holds a string key that StringsManager turns into the URL; an empty
        // result drops the option silently.
        String url = StringsManager.getString(context, Settings.getFeature(context, featureName));
        if (!TextUtils.isEmpty(url)) {
            options.add(new FastFilterOption(StringsManager.getString(context, titleKey), optionId, url));
        }
    }
}
