/*
 * Builds a catalogue screen that stacks each of the module's card widgets, filled with sample view
 * models from MockManager, under a bottom bar shown in its listening state. onCreate inflates the
 * layout and sets up the bottom bar, then calls mockWidget once per widget. mockWidget adds a
 * white label with the widget's class name and then the widget itself to the containerCard
 * LinearLayout. When a view model is given, it also feeds the data, routes item clicks back to
 * this activity and sets the button and label texts. Views are appended in call order, so the
 * order of the mockWidget calls is the order on screen.
 */
package com.veldatia.forcemanager.viewmodule.example

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.interfaces.base.ItemClickAble
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.BaseViewModelI
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompaniesProximityViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PipelineViewModel
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivitiesListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityBriefCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.AssistantInputCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CognitiveWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CommentsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesProximityCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompanyCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ContactCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.ContactsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventSummaryCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.HelpCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.InformationCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.KeywordsListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.LastCommentRowWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.LinkedEntitiesCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.OpportunitiesSuggestionWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.PhonesCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.PipelineCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.RecommendationCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.StringsFormInputListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TaskCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.TasksListCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.WelcomeWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.WhatsNextCardWidget

/**
 * The activity implements the (View, Int) -> Unit function type so that it can pass itself
 * straight to setItemClickListener, and every widget's item taps end up in invoke.
 */
class CatalogueActivity : AppCompatActivity(), (View, Int) -> Unit {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every findViewById below looks up views in this layout, so this call has to come first
        // or those lookups will not find their views.
        setContentView(R.layout.main_cognitive_widget_layout)

        // Each line does its own findViewById lookup for the same bar, so the status, the left
        // text and the actions all land on the single view with that id.
        findViewById<BottomBarWidget>(R.id.bottomBarWidget).status = BottomBarStatusWidget.Status.LISTENING
        findViewById<BottomBarWidget>(R.id.bottomBarWidget).leftText = "I'm listening..."

        // 0..4 is inclusive, so the loop adds five actions labelled "Action 0" through "Action 4".
        for (i in 0..4) {
            // Sample actions do nothing when tapped
            findViewById<BottomBarWidget>(R.id.bottomBarWidget).addAction("Action $i", Runnable {
            })
        }

        // AssistantInputCardWidget and WelcomeWidget get no view model. For those two, mockWidget
        // adds only the label and the view, with no data, click listener or literals.
        mockWidget(ActivitiesListCardWidget(this), MockManager.activitiesListViewModel)
        mockWidget(ActivityBriefCardWidget(this), MockManager.activityBriefViewModel)
        mockWidget(ActivityCardWidget(this), MockManager.commentViewModel)
        mockWidget(AssistantInputCardWidget(this))
        mockWidget(CommentsListCardWidget(this), MockManager.commentsListViewModel)
        mockWidget(CompaniesListCardWidget(this), MockManager.companiesListViewModel)
        mockWidget(CompaniesProximityCardWidget(this), MockManager.companiesProximityViewModel)
        mockWidget(CompanyCardWidget(this), MockManager.companyViewModel)
        mockWidget(ContactCardWidget(this), MockManager.contactViewModel)
        mockWidget(ContactsListCardWidget(this), MockManager.contactsListViewModel)
        mockWidget(DealCardWidget(this), MockManager.dealViewModel)
        mockWidget(DealsListCardWidget(this), MockManager.dealsListViewModel)
        mockWidget(EventCardWidget(this), MockManager.eventViewModel)
        mockWidget(EventsListCardWidget(this), MockManager.eventsListViewModel)
        mockWidget(EventSummaryCardWidget(this), MockManager.eventSummaryViewModel)
        mockWidget(HelpCardWidget(this), MockManager.helpViewModel)
        mockWidget(InformationCardWidget(this), MockManager.informationViewModel)
        mockWidget(LinkedEntitiesCardWidget(this), MockManager.linkedEntitiesViewModel)
        mockWidget(PhonesCardWidget(this), MockManager.phonesViewModel)
        mockWidget(PipelineCardWidget(this), MockManager.pipelineViewModel)
        mockWidget(RecommendationCardWidget(this), MockManager.recommendationViewModel)
        mockWidget(TaskCardWidget(this), MockManager.taskViewModel)
        mockWidget(TasksListCardWidget(this), MockManager.tasksListViewModel)
        mockWidget(WelcomeWidget(this))
        mockWidget(WhatsNextCardWidget(this), MockManager.whatsNextViewModel)
        mockWidget(StringsFormInputListCardWidget(this), MockManager.stringsFormInputListViewModel)
        // KeywordsListCardWidget gets the same view model instance as the strings form list above
        // it, so both cards show the same sample data.
        mockWidget(KeywordsListCardWidget(this), MockManager.stringsFormInputListViewModel)
        mockWidget(LastCommentRowWidget(this), MockManager.lastCommentRowViewModel)
        mockWidget(OpportunitiesSuggestionWidget(this), MockManager.opportunitiesViewModel)
    }

    /**
     * viewModel defaults to null, which lets widgets with no sample data be shown with only their
     * class-name label.
     */
    private fun mockWidget(widget: CognitiveWidget<*>, viewModel: BaseViewModelI? = null) {
        val text = TextView(this)
        text.setTextColor(Color.WHITE)
        text.text = widget.javaClass.simpleName
        findViewById<LinearLayout>(R.id.containerCard).addView(text)
        findViewById<LinearLayout>(R.id.containerCard).addView(widget)
        // Data, the click listener and the literals are all applied only inside this block, so a
        // widget passed without a view model shows with none of them.
        if (viewModel!=null){
            // Pipeline and companies-proximity widgets take a list as their data plus the whole
            // view model as additional data. Both the widget check and the view model check must
            // pass. Any other pair falls to a generic cast, which generic erasure leaves unchecked
            // at runtime.
            if (widget is PipelineCardWidget && viewModel is PipelineViewModel){
                widget.setData(viewModel.deals)
                widget.setAdditionalData(viewModel)
            }else if(widget is CompaniesProximityCardWidget && viewModel is CompaniesProximityViewModel){
                widget.setData(viewModel.companies)
                widget.setAdditionalData(viewModel)
            }else{
                (widget as CognitiveWidget<in BaseViewModelI>).setData(viewModel)
            }
            // The smart cast lets `this` be registered directly, so taps inside any ItemClickAble
            // widget call invoke below.
            if (widget is ItemClickAble) widget.setItemClickListener(this)
            // A new map with the same six entries is built for each widget that has a view model.
            // The keys are view ids and the values are the texts to show.
            val literals = HashMap<Int, String>()
            literals[R.id.buttonText] = "VIEW ALL / SHOW ROUTE"
            literals[R.id.labelMenuContent] = "X RESULTS"
            literals[R.id.activityCheckinCardButton] = "VIEW ACTIVITY"
            literals[R.id.commentsLabelText] = "COMMENTS"
            literals[R.id.showMoreLabelText] = "SHOW MORE"
            literals[R.id.recommendationLabelText] = "Recommendation"
            widget.setLiterals(literals)
        }
    }

    /**
     * The toast shows the tapped view's class name and the reported position. For example, a
     * TextView at position 2 produces "View:TextView Position:2".
     */
    override fun invoke(view: View, position: Int) {
        Toast.makeText(this,"View:${view.javaClass.simpleName} Position:$position",Toast.LENGTH_SHORT).show()
    }
}
