/*
 * Feeds a ViewPager with onboarding pages, one per OnBoardingDetail, creating each page's fragment
 * through OnBoardingFragment.create. OnBoardingDetail carries only a drawable resource id and is
 * Parcelable, so it can be handed to that fragment and recreated with it.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veldatia.forcemanager.ui.fragments.OnBoardingFragment;

import java.util.List;

public class OnBoardAdapterLogin extends FragmentStatePagerAdapter {

    List<OnBoardingDetail> boardingDetails;

    public OnBoardAdapterLogin(FragmentManager fragmentManager, List<OnBoardingDetail> boardingDetails) {
        super(fragmentManager);
        this.boardingDetails = boardingDetails;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each request from the detail at that position. Positions
        // outside the list throw.
        return OnBoardingFragment.create(boardingDetails.get(position));
    }

    public int getCount() {
        return boardingDetails.size();
    }


    /**
     * A single int is the whole payload. writeToParcel and the Parcel constructor must read and
     * write fields in the same order.
     */
    public static final class OnBoardingDetail implements Parcelable {

        public int drawableId;


        public OnBoardingDetail(int drawableId) {
            this.drawableId = drawableId;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.drawableId);
        }

        protected OnBoardingDetail(Parcel in) {
            this.drawableId = in.readInt();
        }


        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel, including
         * arrays of them.
         */
        public static final Creator<OnBoardingDetail> CREATOR = new Creator<OnBoardingDetail>() {
            @Override
            public OnBoardingDetail createFromParcel(Parcel source) {
                return new OnBoardingDetail(source);
            }

            @Override
            public OnBoardingDetail[] newArray(int size) {
                return new OnBoardingDetail[size];
            }
        };
    }


}
