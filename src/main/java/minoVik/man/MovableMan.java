/*
 * Shared body of both men: the state field selects the sprite frame drawn from the tile tables,
 * and the action methods change state, report hits through game.checkResult, repaint, and then
 * return to S_STEP1. strike, kick, step, jumpAhead and jumpoff sleep on the calling thread, while
 * crouch and jump return at once and leave a one-shot Timer to undo them. All actions but step
 * stop early when game.gameOver is set, skipping the return to S_STEP1. The static fire flag is
 * shared by all instances, and the subclasses read it to decide whose flame to draw.
 */
package minoVik.man;

import minoVik.Constants;
import minoVik.Game;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class MovableMan implements Constants
{
    /**
     * Indexes a column of the tile tables, so it must stay between 0 and 7, since each row holds
     * eight widths and eight heights.
     */
    public int state = S_STEP1;
    public static int fire = 0;
    protected Image images;
    protected Game game;

    // one row per character type, one column per state
    public int[][] tileX;
    public int[][] tileW;
    public int[][] tileH;

    public MovableMan(Game game)
    {
        this.game=game;
        // draw chooses the row: row 0 when opponent is false, otherwise opponentType+1. In the
        // first two rows each x is the previous x plus the previous frame width (0+24=24,
        // 24+28=52), so the frames sit side by side in one strip and the ninth entry is where the
        // last frame ends.
        tileX = new int[][]
                {
                {
                0, 24, 52, 76, 96, 148, 184, 218, 260
        }
        ,
        {
        0, 23, 51, 75, 97, 153, 194, 231, 275
        }
        ,
        {
            0, 22, 49, 71, 91, 144, 181, 215, 257
        }
        };
        tileW = new int[][]
                {
                {
                24, 28, 24, 20, 52, 36, 34, 42}
        ,
        {
        23, 28, 24, 22, 56, 41, 37, 44}
        ,
        {
        22, 27, 22, 20, 52, 38, 34, 42}
        };

        // The tallest height in each row, 44, 46 and 45, is the ch_height that draw uses for that
        // row.
        tileH = new int[][]
                {
                {
                42, 42, 29, 30, 39, 44, 43, 26}

        ,
        {
        44, 44, 31, 31, 42, 46, 44, 29}

        ,
        {
        42, 42, 30, 29, 39, 45, 42, 26}
        };
    }

    public int x, y;
    /**
     * Time of the last accepted kick or strike, kept per instance; the subclasses compare it with
     * KICK_TIME_DELAY to throttle attacks.
     */
    long lastKickTime;

    public void draw(Graphics g,int orientation)
    {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        int resource=0;
        int ch_height=0;
        if( opponent )
            resource=Game.sfStatus.opponentType+1;

        if(images==null) return ;
        g.setClip(cx, cy, cw, ch);
        // ch_height is the height of the frame box for the chosen row; any other row index keeps
        // 0.
        switch(resource)
        {
            case 0:
                ch_height=44;
                break;
            case 1:
                ch_height=46;
                break;
            case 2:
                ch_height=45;
                break;
            default:
                break;
        }

        if(orientation!=0)
        {
            // Crouch and jump-kick frames are shorter, so the clip window and the drawn strip are
            // both moved down by ch_height minus that frame's height.
            if(state==S_CROUCH||state==S_JUMP_KICK)
            {
                g.setClip(x-Game.currentBkg_X-(tileW[resource][state]/2),
                          y-ch_height+(ch_height-tileH[resource][state]),
                          tileW[resource][state],ch_height);
                // The whole strip is drawn centred so that its left edge is x - scroll - w/2 -
                // tileX. That puts the chosen frame's left edge on the clip window's left edge, x
                // - scroll - w/2, and the clip hides the other frames.
                g.drawImage(images, x+(images.getWidth()/2)-
                            (tileW[resource][state]/2)-
                            tileX[resource][state]-Game.currentBkg_X,
                            y+(ch_height-tileH[resource][state]),
                            Graphics.BOTTOM|Graphics.HCENTER);
            }
            else
            {
                g.setClip(x-Game.currentBkg_X-(tileW[resource][state]/2),
                          y-ch_height,tileW[resource][state],ch_height);
                g.drawImage(images, x+(images.getWidth()/2)-
                            (tileW[resource][state]/2)-
                            tileX[resource][state]-Game.currentBkg_X,y,
                            Graphics.BOTTOM|Graphics.HCENTER);
            }
            // The clip is reset to a fixed 128 by 128 area, not to the clip read on entry.
            g.setClip(0,0,128,128);
        }
        else
        {
            // In this orientation only the frame's own region is copied, mirrored left to right,
            // with its top-left corner at x - scroll - w/2.
            if(state==S_CROUCH||state==S_JUMP_KICK)
            {
                g.setClip(x-Game.currentBkg_X-(tileW[resource][state]/2),
                          y-ch_height+(ch_height-tileH[resource][state]),
                          tileW[0][state],ch_height);
                g.drawRegion(images,tileX[resource][state],
                             0,tileW[0][state], ch_height,
                             Sprite.TRANS_MIRROR,x-Game.currentBkg_X-(tileW[resource][state]/2),
                             y-ch_height+(ch_height-tileH[resource][state]),
                             Graphics.TOP|Graphics.LEFT);

            }
            else
            {
                g.drawRegion(images,tileX[resource][state],0,
                             tileW[resource][state], ch_height,Sprite.TRANS_MIRROR,
                             x - Game.currentBkg_X - (tileW[resource][state]/2),
                             y - ch_height,Graphics.TOP | Graphics.LEFT);

            }
            g.setClip(0,0,128,128);
        }
    }

    public void move(int delta)
    {
        // x is clamped to the range from start_position to bkg_width - start_position. For
        // example, with start_position 10 and bkg_width 300, an x of 15 moved by -8 stops at 10
        // rather than 7.
        int newX = x + delta;
        if(newX < Game.start_position)
        {
            x = Game.start_position;
        }
        else if(newX > Game.bkg_width - Game.start_position)
        {
            x = Game.bkg_width - Game.start_position;
        }
        else
        {
            x = newX;
        }
    }

    public void setJumpPosition(boolean up)
    {
        // y is set absolutely rather than offset, so repeated calls never stack and landing always
        // returns to bottomline.
        y=Game.bottomline - (up ? JUMP_HEIGHT : 0);
    }

    public boolean strike()
    {
        // Attacks start only from a walking frame; from any other state, including a jump or a
        // crouch, nothing happens and false is returned.
        if(state != S_STEP1 && state != S_STEP2)
        {
            return false;
        }
        state=S_STRIKE;
        // The hit is judged while state is S_STRIKE, and the pose is then held for 400 ms on the
        // caller's thread.
        boolean ret=game.checkResult(this);
        game.repaint();
        try
        {
            Thread.sleep(400);
        }
        catch(InterruptedException e)
        {
        }
        // If the game ended during the pause, state stays S_STRIKE and false is returned even when
        // the hit landed.
        if(game.gameOver)
        {
            return false;
        }
        state=S_STEP1;
        game.repaint();
        return ret;
    }

    public boolean kick()
    {
        if(state != S_STEP1 && state != S_STEP2)
        {
            return false;
        }
        state=S_KICK;
        // Unlike strike, kick repaints its frame before the hit is judged.
        game.repaint();
        boolean ret=game.checkResult(this);
        try
        {
            Thread.sleep(KICK_DELAY);
        }
        catch(InterruptedException e)
        {
        }
        if(game.gameOver)
        {
            return false;
        }
        state=S_STEP1;
        game.repaint();
        return ret;
    }

    public void crouch()
    {
        if(state != S_STEP1 && state != S_STEP2)
        {
            return ;
        }
        state=S_CROUCH;
        game.repaint();
        // Each call makes its own Timer; the task cancels it when it runs, so the timer's thread
        // ends after one use.
        final Timer timer = new Timer();
        timer.schedule(
                new TimerTask()
                {
                    public final void run()
                    {
                        timer.cancel();
                        if(game.gameOver)
                        {
                            return ;
                        }
                        // The reset is unconditional, so any state set during the crouch, such as
                        // a crouch attack, is replaced by S_STEP1 when the 500 ms are up.
                        state=S_STEP1;
                        game.repaint();
                    }
                }
                ,
                500);
    }

    public void jump()
    {
        if(state != S_STEP1 && state != S_STEP2)
        {
            return ;
        }
        state=S_JUMP;
        // y goes up at once and comes back down only in the timer task, after JUMP_DELAY.
        setJumpPosition(true);
        game.repaint();
        final Timer timer = new Timer();
        timer.schedule(
                new TimerTask()
                {
                    public final void run()
                    {
                        timer.cancel();
                        if(game.gameOver)
                        {
                            return ;
                        }
                        setJumpPosition(false);
                        state=S_STEP1;
                        game.repaint();
                    }
                }
                ,
                JUMP_DELAY);
    }

    public void step(int dir)
    {
        // Only S_STEP1 may step, unlike the other actions, which also accept S_STEP2; a step shows
        // S_STEP2 for STEP_DELAY and then returns, so repeated steps alternate the two frames.
        if(state != S_STEP1)
        {
            return ;
        }
        state=S_STEP2;
        move(dir * FIGHTER_MOVE);
        game.repaint();
        try
        {
            Thread.sleep(STEP_DELAY);
        }
        catch(InterruptedException e)
        {
        }
        state=S_STEP1;
        game.repaint();
    }

    public void jumpAhead(int dir)
    {
        if(game.gameOver)
        {
            return ;
        }
        if(state != S_STEP1 && state != S_STEP2)
        {
            return ;
        }
        state=S_JUMP;
        // The horizontal move is split into two halves around the airborne pause. (dir *
        // JUMP_LENGTH) / 2 truncates toward zero, so an odd length such as 9 moves 4 and then 4, a
        // total of 8, in either direction.
        move(dir * JUMP_LENGTH / 2);
        setJumpPosition(true);
        game.repaint();
        try
        {
            Thread.sleep(JUMP_DELAY);
        }
        catch(InterruptedException e)
        {
        }
        if(game.gameOver)
        {
            return ;
        }
        move(dir * JUMP_LENGTH / 2);
        setJumpPosition(false);
        state=S_STEP1;
        game.repaint();
    }

    public void jumpoff(int dir)
    {
        if(game.gameOver)
        {
            return ;
        }
        try
        {
            Thread.sleep(JUMP_OFF_DELAY);
        }
        catch(InterruptedException e)
        {
        }
        if(game.gameOver)
        {
            return ;
        }
        // The man is pushed JUMP_OFF away from the side given by the sign of dir *
        // game.distance(): a positive product lowers x, and zero or a negative product raises it.
        // No repaint is requested here.
        move((dir * game.distance() > 0) ? -1 * JUMP_OFF : 1 * JUMP_OFF);
        state=S_STEP1;
    }

    /**
     * Opponent.draw sets this to true, which selects the opponent's row of the tile tables.
     */
    boolean opponent=false;
}
