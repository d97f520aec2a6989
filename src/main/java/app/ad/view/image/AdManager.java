/*
 * Builds an AdManager that exposes a single View. EmptyStub is a builder: its constructor stores
 * the View, and chained setters store ints in fields whose names do not match the setters. build()
 * passes the builder to the AdManager constructor. That constructor calls each static accessor on
 * the builder but throws away every int result and keeps only the View.
 */
package app.ad.view.image;

import android.view.View;

import java.util.Collections;

public class AdManager
{
    public View view;

    /**
     * Each int accessor's result is discarded, so values set through the builder's setters do not
     * change the built object; only currentPosition, which returns the View given to EmptyStub's
     * constructor, is kept.
     */
    public AdManager(EmptyStub FeeItem) {
        EmptyStub.timer(FeeItem);
        EmptyStub.countdownText(FeeItem);
        EmptyStub.buildBaseParams(FeeItem);
        EmptyStub.deadlineTime(FeeItem);
        EmptyStub.actionButton(FeeItem);
        EmptyStub.instance(FeeItem);
        EmptyStub.closeButton(FeeItem);
        EmptyStub.adContainer(FeeItem);
        view = EmptyStub.currentPosition(FeeItem);
    }

    public View getView() {
        return view;
    }

    /**
     * Setters and fields are crossed: for example titleStyle(5) stores 5 in buildBaseParams, and
     * the static deadlineTime() then returns that 5.
     */
    public static final class EmptyStub {
        public int appContext;
        public int buildBaseParams;
        public int deadlineTime;
        public int countdownText;
        public int actionButton;
        public int titleStyle;
        public int ctaStyle;
        public View timer;
        /**
         * flags is assigned 0 in the constructor and is final, so timer() always returns 0.
         */
        public final int flags;

        public EmptyStub(View view) {
            Collections.emptyMap();
            flags = 0;
            timer = view;
        }

        public static int buildBaseParams(EmptyStub FeeItem) {
            return FeeItem.appContext;
        }

        public static int actionButton(EmptyStub FeeItem) {
            return FeeItem.titleStyle;
        }

        public static int timer(EmptyStub FeeItem) {
            return FeeItem.flags;
        }

        public static int countdownText(EmptyStub FeeItem) {
            return FeeItem.countdownText;
        }

        public static int instance(EmptyStub FeeItem) {
            return FeeItem.deadlineTime;
        }

        public static int deadlineTime(EmptyStub FeeItem) {
            return FeeItem.buildBaseParams;
        }

        public static int adContainer(EmptyStub FeeItem) {
            return FeeItem.actionButton;
        }

        public static int closeButton(EmptyStub FeeItem) {
            return FeeItem.ctaStyle;
        }

        public static View currentPosition(EmptyStub FeeItem) {
            return FeeItem.timer;
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public final EmptyStub ctaStyle(int i) {
            appContext = i;
            return this;
        }

        public final EmptyStub titleStyle(int i) {
            buildBaseParams = i;
            return this;
        }

        public final EmptyStub countdownStyle(int i) {
            countdownText = i;
            return this;
        }

        public final EmptyStub buttonStyle(int i) {
            titleStyle = i;
            return this;
        }

        public final EmptyStub flags(int i) {
            ctaStyle = i;
            return this;
        }

        public final EmptyStub layoutStyle(int i) {
            deadlineTime = i;
            return this;
        }

        public final AdManager build() {
            return new AdManager(this);
        }
    }
}
