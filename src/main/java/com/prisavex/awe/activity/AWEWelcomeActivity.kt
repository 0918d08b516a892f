/*
 * The welcome screen: the intro pages (AWEWelcomeAdapter), then a button to log in or sign up and
 * one to go on to the main screen as a guest. Shown on the first launch and from the profile and
 * terms-of-use screens.
 */
package com.prisavex.awe.activity

import android.content.Intent
import android.os.Bundle
import app.binding.ActivityWelcomeBinding
import com.prisavex.awe.activity.AWEMainActivity.Companion.goToMain
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.AWEWelcomeAdapter
import androidx.appcompat.app.AppCompatActivity

class AWEWelcomeActivity : AWEBaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    companion object {
        /**
         * Opens the welcome screen as the only screen of a new task; a null receiver does nothing.
         */
        fun goToWelcome(activity: AppCompatActivity?) {
            activity ?: return
            val intent = Intent(activity, AWEWelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.welcomeVP.adapter = AWEWelcomeAdapter(this)
        // The main screen opens the login (or the profile when logged in) for this flag.
        binding.loginBtn.setOnClickListener { goToMain(true) }
        binding.skipBtn.setOnClickListener { goToMain() }
    }
}
