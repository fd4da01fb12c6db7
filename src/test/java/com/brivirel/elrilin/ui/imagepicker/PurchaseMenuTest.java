/*
 * Drives the image picker's toolbar purchase item against a fake store. The picker is opened with
 * read permission already granted, and the test checks that the item is shown with its title. It
 * then taps the item twice. The first tap happens while the store holds no purchase: the buy
 * request is recorded, but premium stays off and the item stays visible. The second tap follows
 * placing a matching purchase in the fake's inventory, after which premium is on and the item is
 * hidden. Premium state is read from the manager held by the app's component, not from the UI.
 */
package com.brivirel.elrilin.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import app.application.BaseApp;
import app.application.ViewIds;
import app.billing.PlayStoreFake;
import app.billing3.Product;
import app.di.DaggerAppComponent;
import app.prefs2.PremiumManager;
import app.testing.Screens;
import com.brivirel.write.on.photo.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The picker's "No Ads" item buys the in-app product; it shows while the user is not premium. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseMenuTest {
    @Test
    public void noAdsItemStartsThePurchaseAndHidesOnceItIsPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so its setup already finds the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Connected before the activity exists; its buyRequests list and inapp inventory are what
        // the later steps read and fill.
        PlayStoreFake store = PlayStoreFake.connect(app);
        PremiumManager premium = ((DaggerAppComponent) ((BaseApp) app).getComponent()).applicationProvider.get();
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Lets posted work finish, so the toolbar menu is inflated and its visibility set before
        // it is read.
        PickerGridTest.settle();
        Menu menu = ((Toolbar) activity.findViewById(ViewIds.toolbarView)).getMenu();
        assertTrue(menu.findItem(R.id.menu_purchase).isVisible());
        assertEquals("No Ads", menu.findItem(R.id.menu_purchase).getTitle().toString());
        Screens.save(activity, "purchase-menu");

        // the store sells nothing: the purchase is asked for and answered unpaid, and nothing changes
        menu.performIdentifierAction(R.id.menu_purchase, 0);
        PickerGridTest.settle();
        // Exactly one request, for the NoAds SKU; a repeated or extra request would lengthen the
        // list and fail this check.
        assertEquals(List.of(Product.NoAds.getSku()), store.buyRequests);
        // The tap starts no other screen; the purchase flow stays inside the fake store.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(premium.isPremium());
        assertTrue(menu.findItem(R.id.menu_purchase).isVisible());

        // once the test's own store holds the purchase, buying completes: premium on, the item hidden
        store.inapp.add(PlayStoreFake.purchase(Product.NoAds.getSku(), "token-1"));
        menu.performIdentifierAction(R.id.menu_purchase, 0);
        PickerGridTest.settle();
        assertTrue(premium.isPremium());
        assertFalse(menu.findItem(R.id.menu_purchase).isVisible());
    }
}
