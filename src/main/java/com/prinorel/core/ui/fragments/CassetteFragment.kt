/*
 * Shows a cassette graphic with the current song's title and artist. RecentSongsViewModel supplies
 * the text. PlayerStateViewModel switches the reel rotation of RotationAnimation on or off and
 * clears the text when the radio is not playing. A pre-draw listener that runs once moves the
 * title and artist into place, using the cassette face's measured width.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinorel.core.R
import com.prinorel.core.models.view_models.PlayerStateViewModel
import com.prinorel.core.models.view_models.RecentSongsViewModel
import com.prinorel.core.utils.isRadioPlaying

class CassetteFragment : BaseMenuFragment() {
    /**
     * Stays null until onViewCreated creates it.
     */
    private var mAnimRotate: RotationAnimation? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cassette, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first recent song is shown; an empty list leaves the title and artist
        // unchanged.
        ViewModelProvider(this).get(RecentSongsViewModel::class.java).recentSongs.observe(
                viewLifecycleOwner,
                Observer {
                    it?.let {
                        it.firstOrNull()?.let { recentSong ->
                            requireView().findViewById<TextView>(R.id.song_title).text = recentSong.title
                            requireView().findViewById<TextView>(R.id.song_artist).text = recentSong.artist
                        }
                    }
                }
        )
        // LiveData delivers values only once the view lifecycle is at least STARTED. That happens
        // after onViewCreated returns, so mAnimRotate, assigned below, is already set when this
        // observer first runs.
        ViewModelProvider(this).get(PlayerStateViewModel::class.java).state.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it.isRadioPlaying()) {
                    mAnimRotate!!.setAnimationEnabled(true)
                } else {
                    mAnimRotate!!.setAnimationEnabled(false)
                    // The title and artist are cleared so a stale song is not shown while stopped.
                    // The next recent-songs update fills them again.
                    requireView().findViewById<TextView>(R.id.song_title).text = ""
                    requireView().findViewById<TextView>(R.id.song_artist).text = ""
                }
            }
        })
        mAnimRotate = RotationAnimation(requireView().findViewById<ImageView>(R.id.cassette_big), requireView().findViewById<ImageView>(R.id.cassette_small))
        requireView().findViewById<ImageView>(R.id.cassette_face).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself on the first pass, so the offsets are computed only
                // once, with real measured sizes.
                requireView().findViewById<ImageView>(R.id.cassette_face).viewTreeObserver.removeOnPreDrawListener(this)
                // Example: a face width of 300 and a title height of 41 give -(300 × 0.335) + 41/2
                // = -100.5 + 20 = -80.5, because the height is halved with integer division.
                requireView().findViewById<TextView>(R.id.song_title).translationX = -(requireView().findViewById<ImageView>(R.id.cassette_face).measuredWidth * 0.335f) + requireView().findViewById<TextView>(R.id.song_title).measuredHeight / 2
                // The artist uses a smaller factor: with a width of 300 and a height of 40, the
                // result is -84 + 20 = -64.
                requireView().findViewById<TextView>(R.id.song_artist).translationX = -(requireView().findViewById<ImageView>(R.id.cassette_face).measuredWidth * 0.28f) + requireView().findViewById<TextView>(R.id.song_artist).measuredHeight / 2
                // Returning false cancels this drawing pass, so the next frame is drawn with the
                // new translations already applied.
                return false
            }
        })
    }

    companion object {

        fun newInstance(): CassetteFragment {
            return CassetteFragment()
        }
    }
}
