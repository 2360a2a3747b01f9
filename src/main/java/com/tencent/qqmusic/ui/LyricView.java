/*
 * Renders a song's lyric lines, or a one-line status text, and animates the highlight as playback
 * moves on. setLyric turns a list of LineLyric into LyricLine objects stacked by height.
 * LyricHandler reacts to state codes (1/5 empty, 2 no lyric, 3 lyrics, 4 loading); in state 3 it
 * polls the playback position every 50 ms, moves currentLine and sets scrollOffset and
 * colorChangeState, which onDraw then reads. colorChangeState and lastCurrLine are static, so
 * every instance shares them and each constructor resets them. setListener and setHandler must run
 * before updateState, and onDraw draws nothing until a listener is set.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.tencent.qqmusic.PlayerActivity;
import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.lyric.LineLyric;
import com.tencent.qqmusiccommon.lyric.LyricListener;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.util.ArrayList;
import android.os.Message;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import java.lang.ref.WeakReference;

public class LyricView extends View implements View.OnTouchListener {
    private static final String TAG = "LyricView";

    private static final int REFRESH_RATE = 50;
    private static final int VIEW_LINES = 2;
    private static final int mScrollSpeed = 2;

    /**
     * 0 means steady colours. The handler sets it to 2 when the current line advances and counts
     * it down while the scroll runs; pickPaint maps each value to a paint.
     */
    static int colorChangeState = 0;
    public Handler handler;
    /**
     * When non-null this text is drawn centred and replaces whatever displayMode would show.
     */
    private String message;
    int currentLine = 0;
    int lineSpacing;
    int textSize;
    private int baselineY;
    private String loadingText;

    private String noLyricText;
    private String emptyText;
    Paint normalPaint;
    private Paint focusPaint;
    private Paint donePaint;
    Paint idlePaint;

    private Paint gradientPaint1;
    private Paint gradientPaint2;


    private SlidingDrawer slidingDrawer;
    private int viewWidth;
    LyricListener listener;
    private boolean showDividerLine = false;
    /**
     * Extra downward shift in pixels of the current line. It is set to the previous line's height
     * on an advance and reduced by 2 per handler tick, which makes the text slide up.
     */
    int scrollOffset = 0;
    /**
     * Chosen by the handler: 2 draws the no-lyric hint, 3 the lyric lines, 4 the loading hint,
     * anything else the empty hint.
     */
    int displayMode = 1;
    /**
     * Holds LyricLine objects in time order; the handler and onDraw cast each element without
     * checks.
     */
    public ArrayList lines = new ArrayList();

    static int lastCurrLine = -1;//the line that was current before the last line change

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LyricView, 0, 0);

        // Text size comes from attribute index 0, defaulting to 16 pixels.
        int textSize = a.getDimensionPixelSize(0, 16);
        int normalColor = SkinManager.getInteger(context, R.integer.lyricTextNormalColor);
        int focusColor = SkinManager.getInteger(context, R.integer.lyricTextNormalColor);
        int highlightColor = SkinManager.getInteger(context, R.integer.lyricTextHighlightColor);
        int backgroundColor = SkinManager.getInteger(context, R.integer.lyricTextBackgroundColor);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        focusPaint = new Paint();
        focusPaint.setAntiAlias(true);
        focusPaint.setTextSize(textSize);
        focusPaint.setColor(focusColor);

        donePaint = new Paint();
        donePaint.setAntiAlias(true);
        donePaint.setTextSize(textSize);
        donePaint.setColor(highlightColor);

        idlePaint = new Paint();
        idlePaint.setAntiAlias(true);
        idlePaint.setTextSize(textSize);
        idlePaint.setColor(backgroundColor);

        // Line spacing comes from attribute index 6, defaulting to 20 pixels; it feeds the scroll
        // distance and the fade thresholds.
        lineSpacing = a.getDimensionPixelSize(6, 20);
        this.textSize = textSize;
        a.recycle();

        // onTouch forwards to View's own onTouchEvent, so touches get the default View handling.
        setOnTouchListener(this);

        loadingText = context.getString(R.string.lyric_loading_hint);
        noLyricText = context.getString(R.string.lyric_nolyric_hint);
        emptyText = context.getString(R.string.lyric_empty_hint);
        displayMode = 1;

        scrollOffset = 0;
        // These static resets affect every LyricView, not just this one.
        colorChangeState = 0;
        currentLine = 0;
        lastCurrLine = -1;

        // 创建渐变画笔 说明：歌词的两端透明，实现渐变效果
        gradientPaint1 = new Paint();
        gradientPaint1.setAntiAlias(true);
        gradientPaint1.setTextSize(textSize);
        gradientPaint1.setColor(normalColor);

        gradientPaint2 = new Paint();
        gradientPaint2.setAntiAlias(true);
        gradientPaint2.setTextSize(textSize);
        gradientPaint2.setColor(normalColor);

        // Both gradient ends use the normal colour at alpha 100 of 255, clamped over a 0..150
        // vertical span, so both paints draw the normal colour at that partial opacity.
        final int a_begin = 100;
        final int a_end = 100;
        final int r_begin = Color.red(normalColor);
        final int g_begin = Color.green(normalColor);
        final int b_begin = Color.blue(normalColor);
        final int r_end = Color.red(normalColor);
        final int g_end = Color.green(normalColor);
        final int b_end = Color.blue(normalColor);
        final int color1, color2;
        color1 = Color.argb(a_begin, r_begin, g_begin, b_begin);
        color2 = Color.argb(a_end, r_end, g_end, b_end);
        final LinearGradient RighttoLift = new LinearGradient(0f, 0f, 0f, 150f, color1, color2, Shader.TileMode.CLAMP);
        final LinearGradient LifttoRight = new LinearGradient(0f, 0f, 0f, 150f, color2, color1, Shader.TileMode.CLAMP);

        gradientPaint1.setShader(RighttoLift);
        gradientPaint2.setShader(LifttoRight);
    }

    private static int adjust = -1;

    /**
     * Lazily converts 43 dp to pixels once and caches it in a static field; density 2.0 gives 86.
     * It is the left margin of lyric lines, and twice it is taken off the line width.
     */
    private static int getAdJust() {
        if (adjust == -1) {
            final float density = AppConfig.getDensity();
            adjust = (int) (43 * density);
        }
        return adjust;
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    public void setSlidingDrawer(SlidingDrawer s) {
        slidingDrawer = s;
    }


    /**
     * Holds this instance's lock and then setLyric's class-wide lock, so lyric rebuilds of all
     * views run one at a time.
     */
    private synchronized void applyLyric(ArrayList lyric) {

        setLyric(lyric, this);
    }

    /**
     * Resets the scroll and current line, clears the old lines and rebuilds them. A null list
     * leaves the view empty and only redraws.
     */
    static synchronized void setLyric(ArrayList l, LyricView view) {
        if (view == null) {
            return;
        }
        view.scrollOffset = 0;
        view.currentLine = 0;

        /* Clear all previous lyric lines */
        if (view.lines != null && view.lines.size() > 0) {

            view.lines.clear();
            System.gc();
        }

        // Falls back to the screen width when onSizeChanged has not yet run.
        if (view.viewWidth == 0) {
            view.viewWidth = AppConfig.getWidth();
        }

        if (l == null) {
            if (view != null) {
                view.invalidate();
            }
            return;
        }

        try {

            int len = l.size();
            int startY = 0;
            for (int i = 0; i < len; i++) {
                Object o = l.get(i);
                // Null entries are skipped, so they take up no height.
                if (o == null) {
                    continue;
                }

                LineLyric r = (LineLyric) o;

                // Each LyricLine gets the view width minus the margin on both sides (e.g. 480 -
                // 2*86 = 308) and a startY equal to the sum of the earlier lines' heights, so the
                // first starts at 0.
                LyricLine ll = new LyricLine(view, r.time, r.text, (view.viewWidth - (getAdJust()
                        << 1)), startY);

                view.lines.add(ll);

                startY += ll.getHeight();
            }
        } catch (Exception e) {
            // Any failure, such as an element that is not a LineLyric, empties the list so no
            // partial lyric is drawn.
            view.lines.clear();
            MusicLog.e(TAG, "init lyric error:" + e.toString());
        }
        if (view != null) {
            view.invalidate();
        }
    }

    public void setListener(LyricListener l) {
        listener = l;
    }

    /**
     * State 3 means the listener has lyrics ready, so they are loaded before the state is posted.
     * The state value becomes the message code for LyricHandler. handler must be set or this
     * throws NullPointerException.
     */
    public void updateState() {
        if (listener != null) {
            int state = listener.getState();
            if (state == 3) {
                applyLyric(listener.getLines());
            }
            handler.sendEmptyMessage(state);
        }
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    /**
     * Neither redraws nor resets currentLine; the next invalidate shows the empty list.
     */
    public void clearLyric() {
        scrollOffset = 0;
        if (lines != null) {
            lines.clear();
        }
    }

    public void setMessage(String m) {
        message = m;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Only the width is kept; it centres status text and sizes lines on the next setLyric.
        viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (listener == null) {
            return;
        }

        super.onDraw(canvas);

        int h;
        int top = getTop();
        final int left = getLeft();
        final int bottom = getBottom();
        h = bottom - top;
        // Inside a sliding drawer the usable height runs from the handle's top to this view's
        // bottom, and lines are pushed down by the handle height.
        if (slidingDrawer != null) {
            h = bottom - slidingDrawer.getHandle().getTop();
            top = slidingDrawer.getHandle().getHeight();
        }

        // The status text baseline sits a text height above the vertical middle; h 400 and
        // textSize 24 give 176.
        baselineY = (h >> 1) - textSize;

        int x;

        if (message != null) {
            // Centres the text: (viewWidth - textWidth) / 2, e.g. (480 - 200) / 2 = 140, then adds
            // the view's left.
            x = (viewWidth - (int) normalPaint.measureText(message)) >> 1;
            canvas.drawText(message, x + left, baselineY, normalPaint);
        } else {
            switch (displayMode) {
                case 2: {
                    if (noLyricText != null) {
                        x = (viewWidth - (int) normalPaint.measureText(noLyricText)) >> 1;
                        canvas.drawText(noLyricText, x + left, baselineY, normalPaint);
                    }
                    break;
                }
                case 3:
                    if (lines != null && lines.size() > 0 && currentLine >= 0 && currentLine < lines.size()) {

                        try {
                            if (showDividerLine)
                                canvas.drawLine(getLeft(), baselineY, getRight(), baselineY, normalPaint);

                            final int xx = left + getAdJust();
                            // Centres the current line in the space below top, then adds the
                            // running scroll. With h 400, textSize 24 and top 60 this gives 158 +
                            // scrollOffset.
                            int yy = ((h - textSize - top) >> 1) + scrollOffset;

                            if (!PlayerActivity.mLyricExpand) {
                                // collapsed player: move the lyric up a bit
                                yy = yy + 6 - textSize - lineSpacing;
                                // With textSize 24 and lineSpacing 20 the collapsed shift takes
                                // 158 to 120; smaller screen levels lift it 2 more pixels.
                                if (AppConfig.getScreenLevel() < 3) {
                                    yy -= 2;
                                }
                            }

                            LyricLine lline = (LyricLine) lines.get(currentLine);
                            // The current line takes pickPaint(false), so its colour follows
                            // colorChangeState.
                            lline.draw(canvas, xx, top + yy, pickPaint(false));

                            // lines above the current one, faded near the top edge
                            int upY = yy;
                            // Walks upward, taking each line's height off before drawing it, and
                            // stops once the top edge gets within textSize. Lines with upY under
                            // 2*textSize + 2*lineSpacing (88 with 24 and 20) use the first
                            // gradient paint. The line just left behind gets pickPaint(true).
                            for (int i = currentLine - 1; i >= 0 && upY >= textSize; i--) {
                                lline = (LyricLine) lines.get(i);
                                upY -= lline.getHeight();
                                lline.draw(canvas, xx, top + upY,
                                        i == lastCurrLine ? pickPaint(true)
                                                : upY < textSize * 2 + lineSpacing * 2 ? gradientPaint1 : normalPaint);
                            }

                            // lines below the current one, faded near the bottom edge
                            int downY = yy + ((LyricLine) lines.get(currentLine)).getHeight();
                            // Starts just below the current line and stops at the view height. A
                            // line whose downY + 3*textSize + 2*lineSpacing reaches h uses the
                            // second gradient paint.
                            for (int i = currentLine + 1; i < lines.size() && downY < h;
                                 downY += ((LyricLine) lines.get(i)).getHeight(), i++) {
                                lline = (LyricLine) lines.get(i);
                                lline.draw(canvas, xx, top + downY,
                                        i == lastCurrLine ? pickPaint(true)
                                                : textSize * 3 + downY + lineSpacing * 2 >= h ? gradientPaint2 : normalPaint);
                            }

                        } catch (Exception e) {
                            // An error midway leaves whatever was already drawn in this frame.
                            MusicLog.e(TAG, "onDraw error:" + e.toString());
                        }
                    } else if (noLyricText != null) {
                        x = (viewWidth - (int) normalPaint.measureText(noLyricText)) >> 1;
                        canvas.drawText(noLyricText, x + left, baselineY, normalPaint);
                    }

                    break;

                case 4: {
                    if (loadingText != null) {
                        x = (viewWidth - (int) normalPaint.measureText(loadingText)) >> 1;
                        canvas.drawText(loadingText, x + left, baselineY, normalPaint);
                    }
                    break;
                }
                default:
                    if (emptyText != null) {
                        x = (viewWidth - (int) normalPaint.measureText(emptyText)) >> 1;
                        canvas.drawText(emptyText, x + left, baselineY, normalPaint);
                    }
            }
        }

    }

    /**
     * lastLine true maps states 1/2/other to focus/done/normal; false maps them to
     * done/focus/idle. After an advance (state 2) the new line uses focusPaint and the line left
     * behind uses donePaint; one tick later (state 1) they swap.
     */
    private Paint pickPaint(boolean lastLine) {
        Paint result;
        if (lastLine) {
            switch (colorChangeState) {
                case 1:
                    result = focusPaint;
                    break;
                case 2:
                    result = donePaint;
                    break;
                default:
                    result = normalPaint;
                    break;
            }
        } else {
            switch (colorChangeState) {
                case 1:
                    result = donePaint;
                    break;
                case 2:
                    result = focusPaint;
                    break;
                default:
                    result = idlePaint;
                    break;
            }
        }
        return result;
    }


    @Override
    public boolean onTouch(View view, android.view.MotionEvent ev) {
        // Reports whether View's default handling consumed the event.
        return super.onTouchEvent(ev);
    }

    /**
     * The weak reference lets the view be collected while messages are still queued; messages for
     * a collected view are ignored.
     */
    public static final class LyricHandler extends Handler {
    	private final WeakReference viewRef;

    	public LyricHandler (LyricView view) {
    		viewRef = new WeakReference(view);
    	}

    	@Override
    	public void handleMessage(Message msg) {
    		try {
    			if(viewRef == null){
    				return;
    			}
    			LyricView view = (LyricView) viewRef.get();
    			if (view != null) {
    				// Drops queued copies of the same code, so state 3 keeps a single pending
    				// poll.
    				removeMessages(msg.what);
    				switch (msg.what) {
    		            case 1:
    		            case 5: {
    						// Codes 1 and 5 both show the empty hint and drop the loaded lines.
    						view.displayMode = 1;
    						view.scrollOffset = 0;
    						if (view.lines != null) {
    							view.lines.clear();
    						}

                            LyricView.colorChangeState = 0;
    						LyricView.lastCurrLine = -1;
    						if (view != null) {
    						    view.invalidate();
    						}
    						break;
    		            }

    		            case 2: {
                            // Unlike codes 1 and 5, the loaded lines are kept.
                            view.displayMode = 2;
                            view.scrollOffset = 0;
                            LyricView.colorChangeState = 0;
    						LyricView.lastCurrLine = -1;
    						if (view != null) {
    						    view.invalidate();
    						}
    						break;
    		            }

    		            case 3: {

                view.displayMode = 3;

    			int newm;

    			// Position is the service's current time plus the listener's lyric offset,
    			// compared against each line's time.
    			try {
    			    if (view.lines != null && view.lines.size() > 0) {
    				long pos = 0;
    				if (QQMusicServiceUtils.sService != null) {
    					pos = QQMusicServiceUtils.sService.getCurrentTime();
    					if (!QQMusicServiceUtils.sService.isPlaying()) {
    					    // While paused, the scroll and colour animation are cancelled on every
    					    // tick.
    					    view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;}
    				}
    				pos += view.listener.getOffset();
    				if (view.currentLine > 0
    						&& view.currentLine < view.lines.size()
    						&& pos < ((LyricLine) view.lines.get(view.currentLine)).time) {
    					// position moved back: step back to the line that covers it

    					while (view.currentLine > 0
    							&& pos < ((LyricLine) view.lines.get(view.currentLine)).time) {
    						view.currentLine--;
    					}
    					view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;
    				} else if (view.currentLine < view.lines.size() - 4
    						&& pos >= ((LyricLine) view.lines
    								.get(view.currentLine + 4)).time) {
    					// position jumped ahead: skip forward four lines at a time

    					while (view.currentLine < view.lines.size() - 4
    							&& pos >= ((LyricLine) view.lines
    									.get(view.currentLine + 4)).time) {
    						view.currentLine += 4;
    					}
    					view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;
    				} else if (view.scrollOffset > 0) {
    					view.scrollOffset -= 2;
    					if (view.scrollOffset < 0)
    					    view.scrollOffset = 0;
    					if (LyricView.colorChangeState > 0) {
    						--LyricView.colorChangeState;
    					}
    					if (LyricView.colorChangeState <= 0) { LyricView.lastCurrLine = -1; }
    				} else if (view.currentLine < view.lines.size()-1
    						&& pos >= ((LyricLine) view.lines
    									.get(view.currentLine + 1)).time) {

    				    // The scroll equals the line-count growth times one text row plus the
    				    // previous line's height, with counts floored at 2. Old count 2, new count
    				    // 3, textSize 24, spacing 20 and previous height 88 give 44 + 88 = 132.
    				    int oldLineCount = Math.max(((LyricLine) view.lines.get(view.currentLine)).lineCount, 2);
    					LyricView.lastCurrLine = view.currentLine;

    					 ++view.currentLine;
    					 LyricView.colorChangeState = 2;
    					 newm = Math.max(((LyricLine) view.lines.get(view.currentLine)).lineCount, 2);
    					 final int adr = (newm - oldLineCount) * (view.textSize + view.lineSpacing);
    					 view.scrollOffset = adr + ((LyricLine) view.lines.get(view.currentLine - 1)).getHeight();
    					 //plus last line's height. now currentLine is the next line
    				}
    			    } else {
    					// With no lines loaded, the listener is asked again. State 3 loads lyrics
    					// and keeps polling; any other state is posted and breaks out before the
    					// 50 ms repost, ending the poll.
    					int destState = view.listener.getState();
    					if (destState == 3) {
    				    	LyricView.setLyric(view.listener.getLines(), view);
    					} else {
    						sendEmptyMessage(destState);
    						break;
    					}
    				}
    			} catch (Exception e) {
    				MusicLog.e("LyricView", "lyricDrawerHandler:" + e.toString());
    			}

    			// redraw the screen
    			if (view != null) {
    			    view.invalidate();
    			}
    			// Repeats the poll every 50 ms while in state 3.
    			sendEmptyMessageDelayed(3, 50L);
    			break;
    		}
    		case 4:
    		{
                // Loading hint; lines stay as they are.
                view.displayMode = 4;
                view.scrollOffset = 0;
                LyricView.colorChangeState = 0;
    			LyricView.lastCurrLine = -1;
    			if (view != null) {
    			    view.invalidate();
    			}
    			break;
    		}

    		default:
    			break;
    	}
    			}
    		} catch (Exception e) {
    		    MusicLog.e("LyricView", e);
    		}
    	}
    }
}
