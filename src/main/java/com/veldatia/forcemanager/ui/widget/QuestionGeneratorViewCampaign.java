package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.ValuesListManager;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestion;
import com.veldatia.forcemanager.model.campaigns.Item;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one row view per campaign question, with a numbered title and a description of the
 * expected answers.
 */
public class QuestionGeneratorViewCampaign {
    private final Context context;

    public QuestionGeneratorViewCampaign(Context context) {
        this.context = context;
    }

    public View getQuestionView(int position, CampaignQuestion question) {
        // Inflated without a parent and not attached, so the caller adds the row itself.
        View questionRowView = LayoutInflater.from(context).inflate(R.layout.row_campaign_question, null, false);
        TextView title = questionRowView.findViewById(R.id.row_campaign_question_title);
        TextView description = questionRowView.findViewById(R.id.row_campaign_question_values);
        // position is zero-based; position 0 shows "1. ".
        title.setText((position + 1) + ". " + question.getText());
        StringBuilder descriptionBuilder = new StringBuilder();
        // A linked entity field takes precedence over the data type, and the description then
        // names the entity's singular label.
        if (TextUtils.isEmpty(question.getProperties().getLinkedEntityField())) {
            switch (FieldEntry.getDataTypeValue(question.getProperties().getType())) {
                case ValueList:
                case ValueListMultiple:
                    appendWithPossibleValues(descriptionBuilder, R.string.key_label_campaigns_possible_answers, question);
                    break;
                case text:
                    descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_text_answers));
                    break;
                case integer:
                    appendWithPossibleValues(descriptionBuilder, R.string.key_placeholder_campaigns_numeric_answers, question);
                    break;
                case bool:
                    descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_boolean_answers));
                    break;
                case percent:
                    descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_percentage_answers));
                    break;
                case decimal:
                    descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_decimal_answers));
                    break;
                case currency:
                    descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_currency_answers));
                    break;
                case date:
                    appendWithPossibleValues(descriptionBuilder, R.string.key_placeholder_campaigns_date_answers, question);
                    break;
                default:
                    // Types with no case show fallback text followed by the raw type value.
                    descriptionBuilder.append(StringsManager.getString(context, "_value for type-->")).append(question.getProperties().getType());
                    break;
            }
        } else {
            descriptionBuilder.append(StringsManager.getString(context, R.string.key_placeholder_campaigns_entity_answers,
                    StringsManager.getString(context, ForceManagerEntityManager.getEntityLabelSingularId(
                            ForceManagerEntityManager.getEntityTypeFromDeepLink(question.getProperties().getLinkedEntity())))));
        }
        description.setText(descriptionBuilder.toString());
        return questionRowView;
    }

    private void appendWithPossibleValues(StringBuilder builder, int labelKey, CampaignQuestion question) {
        builder.append(StringsManager.getString(context, labelKey)).append(" ").append(getPossibleValues(question, context));
    }

    /**
     * @param question CampaignQuestion to get the possible values
     * @param context  The context to get the possible values
     * @return String with the possible values, separated by commas, of the question that get in parameter, if the question has value list get then from there.
     */
    public String getPossibleValues(CampaignQuestion question, Context context) {
        return getValues(question, context, false);
    }

    /**
     * @param question CampaignQuestion to get the answers values
     * @param context  The context to get the answer values
     * @return String with the answer values, separated by commas, of the question that get in parameter, if the question has value list get then from there.
     */
    public String getAnswersValues(CampaignQuestion question, Context context) {
        return getValues(question, context, true);
    }

    /**
     * @param question    Question to get the possible/answers values
     * @param context     the context
     * @param onlyAnswers true for get only the answers, false if possible values
     * @return String with the list values.
     */
    public String getValues(CampaignQuestion question, Context context, boolean onlyAnswers) {
        List<String> values = new ArrayList<>();
        int i = 0;
        // The cap applies only to the value list path. The items path adds every item.
        final int MAX_VALUES = 10;
        if (!TextUtils.isEmpty(question.getProperties().getValueListName())) {
            ValuesListManager valuesListManager = ValuesListManager.getInstance(context);
            for (ValueListEntry valueListEntry : valuesListManager.load(question.getProperties().getValueListName()).values) {
                if (onlyAnswers) {
                    // Answers are stored as ids in string form, so the entry id is compared
                    // through String.valueOf.
                    if (question.getAnswersList().contains(String.valueOf(valueListEntry.id))) {
                        values.add(valueListEntry.getValue());
                    } else {
                        // continue skips the counter, so only added values count toward
                        // MAX_VALUES. With 15 entries and onlyAnswers false, the first 10 are
                        // joined.
                        continue;
                    }
                } else {
                    values.add(valueListEntry.getValue());
                }
                //Stop once the maximum number of values has been added
                if (++i == MAX_VALUES) {
                    break;
                }
            }
        } else {
            List<Item> itemList = question.getProperties().getItems();
            if (itemList != null && !itemList.isEmpty()) {
                itemList.forEach(item -> {
                    // With an empty answers list, all items are listed even when onlyAnswers is
                    // true.
                    if (onlyAnswers && !question.getAnswersList().isEmpty()) {
                        if (question.getAnswersList().contains(String.valueOf(item.getId()))) {
                            values.add(item.getValue());
                        }
                    } else {

                        values.add(item.getValue());
                    }
                });
            } else {
                // With no value list and no items, the raw answers string is the only value, in
                // both modes.
                values.add(question.getAnswers());
            }
        }
        // An empty list gives an empty string.
        return TextUtils.join(", ", values);
    }
}
