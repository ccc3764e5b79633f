/*
 * Binds the full player overlay: previous, next, play, two turn buttons, sound and option buttons,
 * a title, and a seek bar with current and total time labels. User input becomes action codes sent
 * through fireEvent, and the controller drives the views back through the PanelControl methods
 * plus extra helpers for type-specific layout and rotation. The state cached here (mState, the
 * last prev/next state, seek and total time, and the post-seek flag) decides which events fire and
 * lets enterRotateMode restore the buttons it disabled.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType;

public class PlayerPanelHolder extends BasePanelImp implements View.OnClickListener
{
    View rootView = null;

    ImageButton btnPrevious;
    ImageButton btnNext;
    ImageButton btnLeftTurn;
    ImageButton btnRightTurn;
    ImageButton btnPlay;
    ImageButton btnSound;
    ImageButton btnOption;
    TextView mTittle;
    RelativeLayout mSeekbarField;
    SeekBar mSeekBar = null;
    TextView mSeekTimeCurrent = null;
    TextView mSeekTimeTotal = null;
    /**
     * Last time and max values passed to updateSeekState, returned as-is by getSeekTime and
     * getTotalTime.
     */
    int seekTime;
    int totalTime;

    // keep for outside status recovery after rotate
    int panelNextPrevState = PanelPrevNext.NO_ITEM;
    /**
     * notice {@link #isPostSeek} is only used when register seekchange listener
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListenr = new SeekBar.OnSeekBarChangeListener()
    {
        // In post-seek mode the seek (action 6) is sent once, with the final position, when the
        // finger lifts. Otherwise the seek was already sent during the drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            if (isPostSeek)
            {
                fireEvent(6, seekBar.getProgress());   // seek
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            if (isPostSeek)
            {

            }
        }

        // Only user-driven changes fire, so the setProgress calls in updateSeekState send nothing
        // back. With post-seek on, each drag step fires action 72; otherwise each step fires
        // action 6 at once. Example: dragging from 1000 to 3000 in post-seek mode fires 72 for
        // each reported step, then a single 6 with 3000 on release.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (fromUser)
            {
                if (isPostSeek)
                {
                    fireEvent(72, progress);   // progress while post seeking
                }
                else
                {
                    fireEvent(6, progress);    // seek
                }
            }
        }
    };

    /**
     * keep for UI to judge how to play seekaction
     */
    private boolean isPostSeek = false;

    /**
     * Every listed view must exist under the root, since lookups are used without null checks.
     */
    public PlayerPanelHolder(View view)
    {
        rootView = view;
        // Giving the root an empty click listener makes it clickable, so taps on the overlay's
        // empty area are consumed there instead of reaching views underneath.
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        btnPrevious = (ImageButton) rootView.findViewById(R.id.btnprevious);
        btnPrevious.setOnClickListener(this);

        btnNext = (ImageButton) rootView.findViewById(R.id.btnnext);
        btnNext.setOnClickListener(this);

        btnLeftTurn = (ImageButton) rootView.findViewById(R.id.btnLeftTurn);
        btnLeftTurn.setOnClickListener(this);

        btnRightTurn = (ImageButton) rootView.findViewById(R.id.btnRightTurn);
        btnRightTurn.setOnClickListener(this);

        btnPlay = (ImageButton) rootView.findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);

        btnSound = (ImageButton) rootView.findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);

        btnOption = (ImageButton) rootView.findViewById(R.id.player_overlay_adv_function);
        btnOption.setOnClickListener(this);

        mTittle = (TextView) rootView.findViewById(R.id.play_item_tittle);

        mSeekbarField = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);
        mSeekBar = (SeekBar) rootView.findViewById(R.id.player_overlay_seekbar);
        mSeekTimeCurrent = (TextView) rootView.findViewById(R.id.player_overlay_time);
        mSeekTimeTotal = (TextView) rootView.findViewById(R.id.player_overlay_length);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnRightTurn:
                fireEvent(64);
                break;

            case R.id.btnLeftTurn:
                fireEvent(65);
                break;

            case R.id.player_overlay_adv_function:
                fireEvent(66);   // option clicked
                break;

            case R.id.btnSound:
                fireEvent(67);   // volume clicked
                break;

            case R.id.btnprevious:
                fireEvent(3);    // previous item
                break;

            case R.id.btnPlay:
                // Unlike the mini panel, any state other than PLAYING, including NONE, LOADING or
                // ERROR_OCCUR, sends play.
                if (mState != PlayState.PLAYING)
                {
                    fireEvent(1);   // play
                }
                else
                {
                    fireEvent(2);   // pause
                }
                break;

            case R.id.btnnext:
                fireEvent(4);    // next item
                break;
        }
    }

    @Override
    public void setPanelPlayState(int state, Object... params)
    {
        // Redraws only on change. PLAYING shows the pause image and disables the turn buttons;
        // every other state shows the play image and enables them.
        if (mState != state)
        {
            switch (state)
            {
                case PlayState.PLAYING:
                    btnPlay.setBackgroundResource(R.drawable.btn_pause);
                    setRotateBtn(false);
                    break;

                case PlayState.ERROR_OCCUR:
                case PlayState.PREPARED:
                case PlayState.PREPARING:
                case PlayState.LOADING:
                case PlayState.BUFFERING:
                case PlayState.PAUSED:
                default:
                    btnPlay.setBackgroundResource(R.drawable.btn_ic_play);
                    setRotateBtn(true);
                    break;
            }

            mState = state;
        }
    }

    /**
     * set option button is enabled
     *
     * @param enable
     */
    public void setOptionBtn(boolean enable)
    {
        // Goes through setBtnEnable, so besides disabling the button, its background is also
        // dimmed.
        setBtnEnable(btnOption, enable);
    }

    /**
     * set buttion alpha
     *
     * @param view   {@link View}
     * @param enable
     */
    private void setBtnEnable(View view, boolean enable)
    {
        // The view must have a background drawable. Disabled buttons are dimmed to alpha 100 of
        // 255 rather than hidden.
        if (enable)
        {
            view.getBackground().setAlpha(255);
            view.setEnabled(true);
        }
        else
        {
            view.setEnabled(false);
            view.getBackground().setAlpha(100);
        }
    }

    @Override
    public void updatePanelTitle(String title)
    {
        mTittle.setText(title);
    }

    /**
     * control turn button alpha
     *
     * @param enable
     */
    public void setRotateBtn(boolean enable)
    {
        setBtnEnable(btnLeftTurn, enable);
        setBtnEnable(btnRightTurn, enable);
    }

    @Override
    public void setPostSeekMode(boolean postSeek)
    {
        this.isPostSeek = postSeek;
    }

    @Override
    public void updateSeekState(int time, int maxtime, int secondaryPro, boolean active)
    {
        // Active mode attaches the change listener and shows a full-opacity thumb. Inactive mode
        // swallows every touch with a listener returning true, detaches the change listener and
        // hides the thumb at alpha 0. mutate() gives the thumb its own drawable state, so the
        // alpha change does not reach other drawables built from the same resource.
        if (active)
        {
            mSeekBar.setOnTouchListener(null);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListenr);
            mSeekBar.setEnabled(true);
            mSeekBar.setAlpha(1f);
            mSeekBar.getThumb().mutate().setAlpha(255);
        }
        else
        {
            mSeekBar.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
            mSeekBar.setOnSeekBarChangeListener(null);
            mSeekBar.setEnabled(false);
            mSeekBar.setAlpha(0.5f);
            mSeekBar.getThumb().mutate().setAlpha(0);
        }

        // A maxtime of -1 keeps the current max and total label, yet totalTime below is still set
        // to -1.
        if (mSeekBar.getMax() != maxtime && maxtime != -1)
        {
            mSeekBar.setMax(maxtime);
            mSeekTimeTotal.setText(convertMsToProgressFormat(maxtime));
        }
        // Time and max share one unit, since both go through the millisecond formatter. For
        // example, time 65000 against max 180000 puts the thumb at about 36 percent.
        if (mSeekBar.getProgress() != time)
            mSeekBar.setProgress(time);
        mSeekBar.setSecondaryProgress(secondaryPro);
        mSeekTimeCurrent.setText(convertMsToProgressFormat(time));
        seekTime = time;
        totalTime = maxtime;
    }

    public int getSeekTime()
    {
        return seekTime;
    }

    public int getTotalTime()
    {
        return totalTime;
    }

    @Override
    public void updatePrevNextState(int state)
    {
        // Saved before the buttons are applied, so enterRotateMode(false) can restore the same
        // enabled state later.
        panelNextPrevState = state;
        switch (state)
        {
            case PanelPrevNext.NO_ITEM:
                btnPrevious.setEnabled(false);
                btnNext.setEnabled(false);
                break;

            case PanelPrevNext.NORMAL:
                btnPrevious.setEnabled(true);
                btnNext.setEnabled(true);

                break;

            case PanelPrevNext.AT_BEGIN:
                btnPrevious.setEnabled(false);
                btnNext.setEnabled(true);
                break;

            case PanelPrevNext.AT_END:
                btnPrevious.setEnabled(true);
                btnNext.setEnabled(false);
                break;

            //simulate current is local album for single item prev is false
            case PanelPrevNext.SINGLEITEM:
                btnPrevious.setEnabled(false);
                btnNext.setEnabled(false);
                break;
        }
    }

    /**
     * Photo and LivePhoto show rotate buttons and hide the seek bar, Video shows the seek bar, and
     * None hides both and disables sound and option; any other value changes nothing.
     */
    public void updatePanelStateByType(int type)
    {
        switch (type)
        {
            case PlayType.Photo:
            case PlayType.LivePhoto:
                btnLeftTurn.setVisibility(View.VISIBLE);
                btnRightTurn.setVisibility(View.VISIBLE);
                mSeekbarField.setVisibility(View.GONE);

                enableVolumeControl(true);
                enableAdvOption(true);
                break;

            case PlayType.Video:
                btnLeftTurn.setVisibility(View.GONE);
                btnRightTurn.setVisibility(View.GONE);
                mSeekbarField.setVisibility(View.VISIBLE);

                enableVolumeControl(true);
                enableAdvOption(true);
                break;

            // None also disables the sound and option buttons, which the Photo, LivePhoto and
            // Video cases re-enable.
            case PlayType.None:
                btnLeftTurn.setVisibility(View.GONE);
                btnRightTurn.setVisibility(View.GONE);
                mSeekbarField.setVisibility(View.GONE);

                enableVolumeControl(false);
                enableAdvOption(false);
                break;
        }
    }

    /**
     * Only toggles the enabled state; enterRotateMode(false) enables play again regardless of this
     * call.
     */
    public void setPlayPauseEnable(boolean enable)
    {
        btnPlay.setEnabled(enable);
    }

    public void enableVolumeControl(boolean enable)
    {
        btnSound.setEnabled(enable);
    }

    public void enableAdvOption(boolean enable)
    {
        btnOption.setEnabled(enable);
    }

    /**
     * set all items in panel , mainly for disable operation during rotate
     *
     * @param enable
     */
    public void enterRotateMode(boolean enable)
    {
        // Entering disables prev, next and play and dims option; the turn buttons and sound stay
        // as they were.
        if (enable)
        {
            btnPrevious.setEnabled(false);
            btnNext.setEnabled(false);
            btnPlay.setEnabled(false);
            setOptionBtn(false);
        }
        else
        {
            // Leaving replays the last saved prev/next state instead of enabling both, and
            // re-enables play and option unconditionally.
            updatePrevNextState(panelNextPrevState);
            btnPlay.setEnabled(true);
            setOptionBtn(true);
        }
    }
}
