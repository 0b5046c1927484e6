/*
 * Shows the app's entry screen, where a returning user is sent straight to login and anyone else
 * sees a swipeable set of onboarding cards with login and sign-up buttons. onCreate builds the
 * view, reloads dependency injection, wires both buttons and calls configCardsPager.
 * configCardsPager reads the cards from nested array resources into boardingDetails and hands them
 * to OnBoardAdapter and the page indicator. Each button click logs a tracking event before
 * starting the login or sign-up screen.
 */
package com.veldatia.forcemanager.ui.activity

import android.os.Bundle

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityLoginOrSignupBinding
import com.veldatia.forcemanager.di.reloadKoin
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter.OnBoardingDetail
import com.veldatia.forcemanager.ui.crud.activities.SignUpActivity

open class LoginOrSignupActivity : EdgeToEdgeActivity() {
    private lateinit var binding: ActivityLoginOrSignupBinding
    /**
     * Card models that configCardsPager fills and passes to the adapter; it clears them first, so
     * a repeated call never duplicates cards.
     */
    private val boardingDetails = mutableListOf<OnBoardingDetail>()
    private lateinit var cardsPagerAdapter: OnBoardAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginOrSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reloadKoin()

        // Login by default if logged in at least once
        if (Settings.getUserName(this).isNotEmpty()) {
            // Starts login without returning, so the rest of onCreate still runs and this screen
            // is fully set up underneath.
            LoginActivity.start(this)
        }

        binding.activityLoginOrSignupTrialButton.setText(getString(R.string.title_create_account_signup))
        binding.activityLoginOrSignupLoginButton.setOnClickListener { onLoginButtonClicked() }
        binding.activityLoginOrSignupTrialButton.setOnClickListener { onSignupButtonClicked() }

        configCardsPager()
    }

    override fun onStart() {
        super.onStart()
        // Moves the indicator back to the first card whenever the activity becomes visible again,
        // for example after coming back from login.
        binding.activityLoginOrSignupPageIndicator.setCurrentItem(0)
    }

    private fun configCardsPager() {
        // Load onboarding cards (image, title and description) from array resources
        val cardsCollection = resources.obtainTypedArray(R.array.onboarding)
        boardingDetails.clear()
        for (index in 0 until cardsCollection.length()) {
            // Each outer entry should point to another array resource; getResourceId gives the -1
            // default for an entry that is not a resource reference, and the check below skips it.
            val pagerCard = cardsCollection.getResourceId(index, -1)
            if (pagerCard >= 0) {
                val cardValues = resources.obtainTypedArray(pagerCard)
                // Inner array layout is index 0 image resource, 1 title, 2 description; the last
                // flag is true only for the first card (index 0).
                boardingDetails.add(
                    OnBoardingDetail(
                        cardValues.getResourceId(0, -1),
                        cardValues.getString(1),
                        cardValues.getString(2),
                        index == 0
                    )
                )
                // Typed arrays must be recycled once read; the outer one is released only after
                // the loop.
                cardValues.recycle()
            }
        }
        cardsCollection.recycle()

        // Adapt cards details list with OnBoarding adapter model
        cardsPagerAdapter = OnBoardAdapter(this, boardingDetails)
        binding.activityLoginOrSignupViewpager.setAdapter(cardsPagerAdapter)

        // Set viewpager and indicator default values and invalidate them
        binding.activityLoginOrSignupPageIndicator.setViewPager2(binding.activityLoginOrSignupViewpager)
        binding.activityLoginOrSignupPageIndicator.setCurrentItem(0)

        binding.activityLoginOrSignupPageIndicator.invalidate()
        binding.activityLoginOrSignupViewpager.invalidate()
    }

    fun onLoginButtonClicked() {
        // Logs the start of the login process to the TRACKER_MIX_PANEL tracker before leaving.
        TrackerGlobalManager.trackEvent(
            this,
            TrackedIdEventsManager.getLoginProcessEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.START),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        LoginActivity.start(this)
    }

    fun onSignupButtonClicked() {
        // Sign-up logs a first-open event to the BRANCH tracker instead of the login tracker.
        TrackerGlobalManager.trackEvent(
            this,
            TrackedIdEventsManager.trackForceManagerFirstOpen(),
            TrackerGlobalManager.managerTrack.BRANCH
        )
        SignUpActivity.start(this)
    }
}
