/*
 * Handles clicks on one VipFragment view, choosing the behaviour from an action code fixed at
 * construction. Code 0 opens the diamond sheet. Codes 1 to 3 mark a tab card, record the tab name
 * in the static VipFragment.selectedTab and switch the content. Codes 4 to 6 highlight one of
 * three package cards, store a selection index and redraw the package list. Code 7, code 8 and any
 * other code show the package at index 1, 2 or 0.
 */
package boost;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.boost.VipFragment;
import app.fenlatro.follow.afFragments.MainActivity;

public final class TabClickListener implements View.OnClickListener {
    public final VipFragment fragment;
    /**
     * Picks the branch in onClick; any value outside 0 to 8 falls through to the default, which
     * shows package 0.
     */
    public final int action;

    public TabClickListener(VipFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        VipFragment vipFragment = fragment;

        switch (action) {
            case 0:
                FragmentActivity activity = vipFragment.getActivity();
                // The diamond store sheet opens only when hosted by MainActivity. A detached fragment
                // returns a null activity, and the click does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showDiamondSheet();
                }
                break;

            case 1:
                vipFragment.selectTab(vipFragment.vipTabCard, vipFragment.vipTabLabel);
                // The tab name goes into a static field, so every VipFragment instance shares it,
                // not just this one.
                VipFragment.selectedTab = "vip";
                vipFragment.switchTab("vip");
                break;

            case 2:
                vipFragment.selectTab(vipFragment.monetizationTabCard, vipFragment.monetizationTabLabel);
                VipFragment.selectedTab = "monetization";
                vipFragment.switchTab("monetization");
                break;

            case 3:
                vipFragment.selectTab(vipFragment.coinsTabCard, vipFragment.coinsTabLabel);
                VipFragment.selectedTab = "coins";
                vipFragment.switchTab("coins");
                break;

            case 4:
                // Card 1 is highlighted and its three labels styled as chosen, while cards 2 and 3
                // are dimmed; codes 5 and 6 follow the same pattern for the other cards.
                vipFragment.highlightCard(vipFragment.navCard1, vipFragment.navCard2, vipFragment.navCard3);
                vipFragment.unhighlightCards(vipFragment.navCard4, vipFragment.navCard5, vipFragment.navCard6);
                vipFragment.setLabelColors(vipFragment.title1Text, vipFragment.title2Text, vipFragment.title3Text);
                // The stored index is not the card number: card 1 stores 1, card 2 stores 2 and
                // card 3 stores 0, the same order that codes 7, 8 and the default pass to
                // showPackageAt.
                vipFragment.selectedIndex = 1;
                // The index is assigned first, so any read of selectedIndex during showVipPackages
                // sees the new value.
                vipFragment.showVipPackages(vipFragment.packages);
                vipFragment.highlightLabels(vipFragment.discount1Text, vipFragment.title1Text, vipFragment.oldPrice1Text);
                vipFragment.unboldLabels(vipFragment.discount2Text, vipFragment.title2Text, vipFragment.oldPrice2Text);
                vipFragment.unboldLabels(vipFragment.discount3Text, vipFragment.title3Text, vipFragment.oldPrice3Text);
                break;

            case 5:
                vipFragment.highlightCard(vipFragment.navCard2, vipFragment.navCard1, vipFragment.navCard3);
                vipFragment.unhighlightCards(vipFragment.navCard5, vipFragment.navCard4, vipFragment.navCard6);
                vipFragment.setLabelColors(vipFragment.title2Text, vipFragment.title1Text, vipFragment.title3Text);
                vipFragment.selectedIndex = 2;
                vipFragment.showVipPackages(vipFragment.packages);
                vipFragment.unboldLabels(vipFragment.discount1Text, vipFragment.title1Text, vipFragment.oldPrice1Text);
                vipFragment.highlightLabels(vipFragment.discount2Text, vipFragment.title2Text, vipFragment.oldPrice2Text);
                vipFragment.unboldLabels(vipFragment.discount3Text, vipFragment.title3Text, vipFragment.oldPrice3Text);
                break;

            case 6:
                vipFragment.highlightCard(vipFragment.navCard3, vipFragment.navCard1, vipFragment.navCard2);
                vipFragment.unhighlightCards(vipFragment.navCard6, vipFragment.navCard4, vipFragment.navCard5);
                vipFragment.setLabelColors(vipFragment.title3Text, vipFragment.title1Text, vipFragment.title2Text);
                vipFragment.selectedIndex = 0;
                vipFragment.showVipPackages(vipFragment.packages);
                vipFragment.unboldLabels(vipFragment.discount1Text, vipFragment.title1Text, vipFragment.oldPrice1Text);
                vipFragment.unboldLabels(vipFragment.discount2Text, vipFragment.title2Text, vipFragment.oldPrice2Text);
                vipFragment.highlightLabels(vipFragment.discount3Text, vipFragment.title3Text, vipFragment.oldPrice3Text);
                break;

            case 7:
                vipFragment.showPackageAt(1);
                break;

            case 8:
                vipFragment.showPackageAt(2);
                break;

            default:
                // Runs for code 9 and for any other unlisted code, including negative ones.
                vipFragment.showPackageAt(0);
                break;
        }
    }
}
