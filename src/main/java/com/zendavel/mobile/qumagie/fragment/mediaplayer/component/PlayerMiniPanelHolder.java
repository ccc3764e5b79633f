/*
 * Binds the mini player bar inside a given root view: a title plus play, previous, next and close
 * buttons. Clicks become action codes sent through fireEvent to the panel listener, and the play
 * button picks play or pause from the cached mState. The controller pushes state back through
 * setPanelPlayState, updatePrevNextState, updatePanelTitle and show, which only change the bound
 * views.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

public class PlayerMiniPanelHolder extends BasePanelImp implements View.OnClickListener
{
    View rootView = null;

    TextView mTextTitle = null;

    ImageButton mButtonPlay = null;
    ImageButton mButtonPrev = null;
    ImageButton mButtonNext = null;
    ImageButton mButtonClose = null;

    /**
     * All five views must exist under the given root, since each lookup result is used without a
     * null check. This holder becomes the click listener of the four buttons.
     */
    public PlayerMiniPanelHolder(View view)
    {
        rootView = view;

        mTextTitle = (TextView) rootView.findViewById(R.id.miniplayerTitle);

        mButtonPlay = (ImageButton) rootView.findViewById(R.id.mini_player_play);
        mButtonPlay.setOnClickListener(this);

        mButtonPrev = (ImageButton) rootView.findViewById(R.id.mini_player_previous);
        mButtonPrev.setOnClickListener(this);

        mButtonNext = (ImageButton) rootView.findViewById(R.id.mini_player_next);
        mButtonNext.setOnClickListener(this);

        mButtonClose = (ImageButton) rootView.findViewById(R.id.mini_player_close);
        mButtonClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mini_player_play:
                // Only PAUSED or PREPARED sends play, and only PLAYING sends pause. Other states
                // such as NONE, LOADING or BUFFERING make the click do nothing.
                if (mState == PlayState.PAUSED || mState == PlayState.PREPARED)
                {
                    fireEvent(1);   // play
                }
                else if (mState == PlayState.PLAYING)
                {
                    fireEvent(2);   // pause
                }
                break;

            case R.id.mini_player_previous:
                fireEvent(3);   // previous item
                break;

            case R.id.mini_player_next:
                fireEvent(4);   // next item
                break;

            case R.id.mini_player_close:
                fireEvent(7);   // close player
                break;
        }
    }

    @Override
    public void updatePanelTitle(String title)
    {
        mTextTitle.setText(title);
    }

    @Override
    public void show(boolean show)
    {
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPanelPlayState(int state, Object... params)
    {
        // Skips redrawing when the state is unchanged, so mState must stay in step with the button
        // image. Any state other than PLAYING shows the play image.
        if (mState != state)
        {
            switch (state)
            {
                case PlayState.PLAYING:
                    mButtonPlay.setBackgroundResource(R.drawable.btn_pause);
                    break;

                case PlayState.PAUSED:
                default:
                    mButtonPlay.setBackgroundResource(R.drawable.btn_ic_play);
                    break;
            }
            mState = state;
        }
    }

    @Override
    public void updatePrevNextState(int state)
    {
        // Enables prev and next according to PanelPrevNext. SINGLEITEM behaves like NO_ITEM, and
        // an unknown value leaves both buttons as they were.
        switch (state)
        {
            case PanelPrevNext.NO_ITEM:
                mButtonNext.setEnabled(false);
                mButtonPrev.setEnabled(false);
                break;

            case PanelPrevNext.NORMAL:
                mButtonNext.setEnabled(true);
                mButtonPrev.setEnabled(true);
                break;

            case PanelPrevNext.AT_BEGIN:
                mButtonNext.setEnabled(true);
                mButtonPrev.setEnabled(false);
                break;

            case PanelPrevNext.AT_END:
                mButtonNext.setEnabled(false);
                mButtonPrev.setEnabled(true);
                break;

            //simulate current is local album for single item prev is false
            case PanelPrevNext.SINGLEITEM:
                mButtonNext.setEnabled(false);
                mButtonPrev.setEnabled(false);
                break;
        }
    }
}
