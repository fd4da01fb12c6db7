/*
 * Shows the help screen under a toolbar with an up arrow, and binds two lifecycle helpers: a pause
 * observer tagged "HelpMore" and a rewarded-video delegate taken from a Dagger subcomponent built
 * for this activity. Restart and back-press events are forwarded to the delegate by hand, always
 * before the default handling runs.
 */
package com.brivirel.elrilin.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.brivirel.elrilin.ElriLinApp
import app.application.ViewIds
import com.brivirel.elrilin.ads.inter.PauseInterObserver
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate
import app.startup.HelpView
import app.di.DaggerAppComponent
import com.brivirel.write.on.photo.R

class HelpMoreActivity : AppCompatActivity(), HelpView
{
    companion object {
        fun createIntent(context: Context) = Intent(context, HelpMoreActivity::class.java)
    }


    private lateinit var rewardedVideoDelegate : RewardedVideoDelegate


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_more)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertion holds because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getText(R.string.bw_help)
        }
        lifecycle.addObserver(PauseInterObserver(this, "HelpMore"))

        /**
         * Setup [RewardedVideoDelegate]
         */
        ((application as ElriLinApp).component as DaggerAppComponent)
            .helpMoreBuilder()
            .activity(this)
            .build()
            .apply {
                // The delegate comes from the subcomponent built with this activity. As a
                // lifecycle observer it also follows the activity's normal lifecycle events.
                rewardedVideoDelegate = delegateProvider.get()
                lifecycle.addObserver(rewardedVideoDelegate)
            }
    }

    // The delegate sees the restart before the framework's onRestart, and so before onStart
    // reaches the lifecycle observers.
    override fun onRestart() {
        rewardedVideoDelegate.onRestart()
        super.onRestart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // The delegate is told first; super then runs the default back handling, which finishes this
    // activity.
    override fun onBackPressed() {
        rewardedVideoDelegate.onBackPressed()
        super.onBackPressed()
    }
}
