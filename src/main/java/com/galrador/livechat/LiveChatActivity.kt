/*
 * The customer-service chat screen: a title bar with the close-chat action on the right (tvRight,
 * shown when the chat page asks for it) and the chat page (ChatWindowFragment) for the device's SN
 * and product the caller passes ("source", "production"). The close action asks the page to close
 * the chat; back leaves the screen.
 */
package com.galrador.livechat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.livechat.fragment.ChatWindowFragment
import de.BackHandler

class LiveChatActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, source: String?, production: String?) {
            context.startActivity(Intent(context, LiveChatActivity::class.java)
                .putExtra(ChatWindowFragment.ARG_SOURCE, source)
                .putExtra(ChatWindowFragment.ARG_PRODUCTION, production))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_activity_main)
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvRight).setOnClickListener { chatPage()?.onCloseRequested() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.chatContainer,
                ChatWindowFragment.newInstance(
                    intent.getStringExtra(ChatWindowFragment.ARG_SOURCE),
                    intent.getStringExtra(ChatWindowFragment.ARG_PRODUCTION)
                )
            ).commitNow()
        }
    }

    private fun chatPage(): BackHandler? = supportFragmentManager.findFragmentById(R.id.chatContainer) as? BackHandler

    /** The text of the close-chat action, once the chat was closed. */
    fun setCloseChatText(text: String) {
        findViewById<TextView>(R.id.tvRight).text = text
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (chatPage()?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
