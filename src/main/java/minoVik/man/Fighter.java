/*
 * Turns key presses into moves for the player-controlled man: putEvent pushes key codes onto a
 * stack, and a background thread started by init takes the newest one every 50 ms and maps it to a
 * MovableMan action in process. The inherited actions block that thread while they sleep, so keys
 * that arrive meanwhile pile up, and all but the newest are dropped. Crouch and jump get their own
 * follow-up attacks here. A flame is drawn over the man while the shared fire flag is -1.
 */
package minoVik.man;

import minoVik.Game;
import minoVik.common.Utils;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fighter extends MovableMan implements Runnable
{
    public static Image fighterImages;
    public static Image fighterFlame;

    public Thread gameThread;

    public Fighter(Game game)
    {
        super(game);
        images = fighterImages;
    }

    public void init()
    {
        // Starting the thread begins input polling; lastKickTime is stamped now, so the first kick
        // or strike must wait a full KICK_TIME_DELAY.
        gameThread=new Thread(this);
        gameThread.start();
        lastKickTime=System.currentTimeMillis();
    }

    public void putEvent(int key)
    {
        keyStack.push(new Integer(key));
    }

    public Stack keyStack = new Stack();

    public void draw(Graphics g,int orientation)
    {
        super.draw(g,orientation);
        if(fire==-1)
        {
            // Math.abs of the remainder gives 0 to 14, so the flame's bottom edge flickers between
            // 35 and 21 pixels above the man's feet.
            int tmp=Utils.random.nextInt();
            tmp=Math.abs(tmp%15);
            g.drawImage(fighterFlame,x-Game.currentBkg_X,y-35+tmp,
                        Graphics.BOTTOM|Graphics.HCENTER);
        }
    }

    public boolean strike()
    {
        if(state==S_CROUCH)
        {
            // There is no pause or reset here: the timer that crouch started returns the state to
            // S_STEP1 when it fires.
            state=S_CROUCH_HAND_STRIKE;
            return game.checkResult(this);
        }
        else
        {
            return super.strike();
        }
    }

    public boolean kick()
    {
        if(state==S_JUMP)
        {
            // As with the crouch strike, the timer scheduled by jump later lands the man and
            // resets the state.
            state=S_JUMP_KICK;
            return game.checkResult(this);
        }
        else
        {
            return super.kick();
        }
    }

    public void run()
    {
        while(true)
        {
            if( ! keyStack.empty())
            {
                // Only the most recent key is acted on, and any older keys still queued are
                // discarded, so a burst pressed during a blocking action is not replayed
                // afterwards.
                process(((Integer)(keyStack.pop())).intValue());
                keyStack.removeAllElements();
                game.repaint();
            }
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    protected void process(int code)
    {
        int action = game.getGameAction(code);
        // Digit keys are tested before the mapped game actions, so a digit that getGameAction also
        // maps is handled by its digit branch.
        if(code == '4')
        {
            step(-1);
        }
        else if(code == '6')
        {
            step(1);
        }
        else if(code == '2')
        {
            jump();
        }
        else if(code == '3')
        {
            jumpAhead(1);
        }
        else if(code == '1')
        {
            jumpAhead(-1);
        }
        else if(code == '8')
        {
            crouch();
        }
        else if(code == '9')
        {
            // Kick and strike share one lastKickTime, so either one blocks both until
            // KICK_TIME_DELAY has passed; the stamp is updated even when the current state refuses
            // the move.
            if(System.currentTimeMillis() - lastKickTime > KICK_TIME_DELAY)
            {
                kick();
                lastKickTime=System.currentTimeMillis();
            }
        }
        else if(code == '5')
        {
            if(System.currentTimeMillis() - lastKickTime > KICK_TIME_DELAY)
            {
                strike();
                lastKickTime=System.currentTimeMillis();
            }
        }
        else if(action == Game.LEFT)
        {
            step(-1);
        }
        else if(action == Game.RIGHT)
        {
            step(1);
        }
        else if(action == Game.UP)
        {
            jump();
        }
        else if(action == Game.DOWN)
        {
            crouch();
        }
        else if(action == Game.FIRE)
        {
            if(System.currentTimeMillis() - lastKickTime > KICK_TIME_DELAY)
            {
                strike();
                lastKickTime=System.currentTimeMillis();
            }
        }
        else if(code == '0')
        {
            // This branch is reached only when the code is none of the digits above and the game
            // action is none of the tested ones.
            game.gamePaused();
        }
    }
}
