/*
 * Shows an offer's details in a set of labelled views and loads its product lines in the
 * background. Offers passed to setData go through an RxJava pipeline built by initPresenter, which
 * debounces them by 500 ms and renders the last one on the main thread in setDataAux. setDataAux
 * skips the field updates when the offer equals the one already shown; otherwise it fills the
 * views and calls requestLines. requestLines asks OfertaDetailClient for the offer's lines, one
 * request at a time, and on success stores them on the offer and writes it to EntitiesCache.
 * initPresenter has to run before setData, or offers are dropped.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import butterknife.BindView

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.OfertaDetailClient
import com.veldatia.forcemanager.databinding.WidgetDetailOfferBinding
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Oferta
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.UISearcheableMediator
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductList
import com.veldatia.forcemanager.ui.details.widgets.UIBigTitle
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues
import com.veldatia.forcemanager.ui.details.widgets.UITextValue
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class OfferDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<Oferta, WidgetDetailOfferBinding>(context, attrs, defStyleAttr) {

    /**
     * These lateinit views are assigned in bindView from the view binding, whose field names
     * follow the ids given here; reading one before bindView runs throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.widget_detail_offer_name)
    lateinit var mName: UIBigTitle

    @BindView(R.id.widget_detail_offer_description)
    lateinit var mDescription: UIVerticalTextValue

    @BindView(R.id.widget_detail_offer_date_created)
    lateinit var mDateCreated: UITextValue

    @BindView(R.id.widget_detail_offer_date_modified)
    lateinit var mDateModified: UITextValue

    @BindView(R.id.widget_detail_offer_responsible)
    lateinit var mResponsible: UITextMultipleValues<IdValueMediator>

    @BindView(R.id.widget_detail_offer_opportunity)
    lateinit var mOpportunity: UIEntityValue

    @BindView(R.id.widget_detail_offer_company)
    lateinit var mCompany: UIEntityValue

    @BindView(R.id.widget_detail_offer_contacts)
    lateinit var mContacts: UITextMultipleValues<IdValueMediator>

    @BindView(R.id.widget_detail_offer_price)
    lateinit var mPrice: UITextValue

    @BindView(R.id.widget_detail_offer_sent)
    lateinit var mSent: UITextValue

    @BindView(R.id.widget_detail_offer_won)
    lateinit var mWon: UITextValue

    @BindView(R.id.widget_detail_offer_type)
    lateinit var mType: UITextValue

    @BindView(R.id.widget_detail_offer_discount)
    lateinit var mDiscount: UITextValue

    @BindView(R.id.widget_detail_offer_title_discount)
    lateinit var mTitleDiscount: UITitle

    @BindView(R.id.widget_detail_offer_tarifa)
    lateinit var mTarifa: UITextValue

    @BindView(R.id.widget_detail_offer_products)
    lateinit var mProducts: UIOfferProductList

    @BindView(R.id.widget_detail_offer_expandable)
    lateinit var mExpandable: UIExpandableGroup

    @BindView(R.id.widget_detail_offer_internal_comment)
    lateinit var mInternalComment: UITextValue

    @BindView(R.id.widget_detail_offer_extra_fields)
    lateinit var mExtraFields: UIExtraFields

    /**
     * The offer last rendered by setDataAux, used to skip re-rendering an equal offer and as the
     * target that requestLines fills.
     */
    private var mOffer: Oferta? = null

    /**
     * Built once by createObserverAndEmitter; its single subscription feeds setDataAux.
     */
    private var mObservable: Observable<Oferta>? = null
    /**
     * Set only when the subscription is made, so it stays null until initPresenter runs and
     * setData drops offers until then.
     */
    private var mObservableEmitter: ObservableEmitter<Oferta>? = null
    /**
     * Guards against overlapping line requests. It is cleared when the request finishes, whether
     * it succeeds or fails.
     */
    private var mIsDetailCalled = false


    /**
     * Must run before setData, since it is what creates the emitter setData pushes into.
     */
    override fun initPresenter() {
        createObserverAndEmitter()
    }

    /**
     * Inflates the layout straight into this widget, attaching it as a child.
     */
    override fun createViewBinding(inflater: LayoutInflater) = WidgetDetailOfferBinding.inflate(inflater, this, true)

    override fun bindView() {
        mName = binding.widgetDetailOfferName
        mDescription = binding.widgetDetailOfferDescription
        mDateCreated = binding.widgetDetailOfferDateCreated
        mDateModified = binding.widgetDetailOfferDateModified
        // The two multi-value views are cast to carry IdValueMediator, the element type their
        // setData calls below use.
        mResponsible = binding.widgetDetailOfferResponsible as UITextMultipleValues<IdValueMediator>
        mOpportunity = binding.widgetDetailOfferOpportunity
        mCompany = binding.widgetDetailOfferCompany
        mContacts = binding.widgetDetailOfferContacts as UITextMultipleValues<IdValueMediator>
        mPrice = binding.widgetDetailOfferPrice
        mSent = binding.widgetDetailOfferSent
        mWon = binding.widgetDetailOfferWon
        mType = binding.widgetDetailOfferType
        mDiscount = binding.widgetDetailOfferDiscount
        mTitleDiscount = binding.widgetDetailOfferTitleDiscount
        mTarifa = binding.widgetDetailOfferTarifa
        mProducts = binding.widgetDetailOfferProducts
        mExpandable = binding.widgetDetailOfferExpandable
        mInternalComment = binding.widgetDetailOfferInternalComment
        mExtraFields = binding.widgetDetailOfferExtraFields
        super.bindView()
    }

    /**
     * A null model is ignored. A non-null one is not drawn at once: it reaches setDataAux only
     * after 500 ms pass with no newer offer.
     */
    override fun setData(model: Oferta?) {
        model?.let { mObservableEmitter?.onNext(it) }
    }


    private fun setDataAux(offer: Oferta?) {
        // Kotlin != calls equals, so an offer equal to the shown one skips all field updates and
        // the line request.
        if (offer != null && offer != mOffer) {
            mOffer = offer

            mName.setData(
                StringMediator(
                    ForceManagerEntityManager.getEntitySingularLabel(
                        context,
                        10
                    ) + " " + offer.numero
                )
            )

            mDescription.setData(StringMediator(offer.asunto))
            mDateCreated.setData(StringMediator(offer.getFcreado(context)))
            mDateModified.setData(StringMediator(offer.getFmodificado(context)))
            // An absent responsible id is interpolated as the text "null".
            mResponsible.setData(mResponsible.getDataFromConcatenatedStrings("${offer.idResponsable}", offer.responsable))
            mOpportunity.setData(
                UISearcheableMediator("", offer.expediente, 3, offer.idExpediente)
            )

            mCompany.setData(UISearcheableMediator("", offer.empresa, 1, offer.idEmpresa))
            setContacts(offer)

            mPrice.setData(StringMediator(offer.getFormattedValueK(context, false)))
            mSent.setData(StringMediator(getYesOrNot(offer.enviadaBln, context)))
            mWon.setData(StringMediator(getYesOrNot(offer.ganadaBln, context)))

            mType.setData(StringMediator(offer.tipoOferta))
            mTarifa.setData(StringMediator(offer.tarifa))


            setDiscount(offer)

            mProducts.setData(EntityMediator<Oferta>(offer))

            // The expandable group is hidden when the internal comment is null or empty. Otherwise
            // it is shown with that text.
            if (offer.internalcomment.isNullOrEmpty()) {
                mExpandable.toGone()
            }else{
                mExpandable.toVisible()
                mInternalComment.setText(offer.internalcomment)
            }

            mExtraFields.setData(EntityMediator<Oferta>(mOffer ?: return))

            // Runs only for a newly shown offer, after all fields are filled.
            requestLines()
        }
        // Runs even when the offer was equal and skipped, so a repeated setData still refreshes
        // the product list from mOffer, which may by then hold the lines written by requestLines.
        mProducts.setData(EntityMediator<Oferta>(mOffer))
    }


    private fun createObserverAndEmitter() {
        // The guard keeps repeated calls from building a second pipeline and subscription.
        if (mObservable == null) {
            // The lambda runs when subscribe is called below, which is the moment the emitter is
            // captured.
            mObservable = Observable.create { emitter: ObservableEmitter<Oferta> ->
                mObservableEmitter = emitter
            }
            // Only the last offer received within 500 ms is rendered
            mObservable?.debounce(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { this.setDataAux(it) }
                ?.subscribe()
        }
    }


    /**
     * If a request is still in flight when a new offer is rendered, no request is made for that
     * new offer.
     */
    private fun requestLines() {
        if (!mIsDetailCalled) {
            mIsDetailCalled = true
            // Captured locally so the result goes to the offer requested, even if mOffer changes
            // before the callback.
            val offer = mOffer

            OfertaDetailClient.execute(
                context, offer
            ) { successfully, productLineDetails, error ->
                if (successfully) {
                    // Writes into the offer the request was made for, then stores that
                    // offer with its lines in the cache.
                    offer?.detalls = productLineDetails

                    EntitiesCache.createEntity(context, offer, true)
                    mIsDetailCalled = false
                } else {
                    mIsDetailCalled = false
                    // The flag is reset before logging, so the next rendered offer can request
                    // again.
                    DebugLog.e(this@OfferDetailWidget.javaClass.simpleName, "error getting details: ${error?.message}")
                }
            }
        }
    }

    /**
     * Each positive discount adds "+ value", and substring(2) strips the first "+ ". Tracing
     * descuento1 = 10, descuento3 = 5 gives "+ a+ b", shown as "a+ b", where a and b are the
     * formatted values. When all four are zero or negative, the value and its title are hidden.
     */
    private fun setDiscount(offer: Oferta) {
        var string = ""
        string += addDiscount(offer.descuento1.toDouble())
        string += addDiscount(offer.descuento2.toDouble())
        string += addDiscount(offer.descuento3.toDouble())
        string += addDiscount(offer.descuento4.toDouble())

        if (string.isNotEmpty()) {
            mDiscount.setData(StringMediator(string.substring(2)))
            mDiscount.toVisible()
            mTitleDiscount.toVisible()
        } else {
            mDiscount.toGone()
            mTitleDiscount.toGone()
        }
    }

    /**
     * Values of 0 or less give "". Values above 100 skip percent formatting and use Double's text,
     * so 150.0 gives "+ 150.0".
     */
    private fun addDiscount(discount: Double): String {
        return if(discount > 0) {
            "+ " + if( discount > 100) {
                discount
            } else {
                Util.formatPercent(discount)
            }
        } else {
            ""
        }
    }

    /**
     * Yes or no text is taken from StringsManager so it follows the app's string keys.
     */
    private fun getYesOrNot(b: Boolean, ctx: Context): String {
        return StringsManager.getString(ctx, if (b) R.string.key_common_yes else R.string.key_common_no)
    }

    private fun setContacts(offer: Oferta) {
        // The contact view is hidden only when idContacto is exactly -1 and there are no
        // semicolon-separated user contacts. An id of -1 together with user contacts still shows
        // them, with no primary.
        if(offer.idContacto != null && offer.idContacto == -1L && offer.userContacts.isNullOrEmpty()) {
            mContacts.toGone()
        }else{
            val ids = UtilsFunctions.getStringArrayListFromConcatenatedString(offer.userContacts, ";")
            // The primary contact, when present, goes first in both lists, so ids and names stay
            // paired by index. A null id is inserted as the text "null".
            val hasPrimary = offer.idContacto != -1L
            // Example: idContacto 7, userContacts "3;4", userContactsName "x;y", contacto "c"
            // gives ids [7, 3, 4] and names [c, x, y].
            if (hasPrimary) ids.add(0, "${offer.idContacto}")
            val names = UtilsFunctions.getStringArrayListFromConcatenatedString(offer.userContactsName, ";")
            if (hasPrimary) names.add(0, offer.contacto)

            mContacts.setData(mContacts.getDataFromArrays(ids, names))
        }
    }
}
