/*
 * Drives the computer-controlled man: start launches a thread that repeatedly picks an action code
 * with getNextAction, runs it through performAction, and then waits ENEMY_FREQUENCY. The choice
 * depends on game.isKickDistance, game.isStrikeDistance and how long ago this man last attacked.
 * stop only sets a flag, so the loop ends after the current action and pause finish. Drawing marks
 * the instance as the opponent and adds a flame while the shared fire flag is 1.
 */
package minoVik.man;

import minoVik.Game;
import minoVik.common.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Opponent extends MovableMan
        implements Runnable
{
    public static Image opponentImages;
    public static Image opponentFlame;

    public Opponent(Game game)
    {
        super(game);
        images = opponentImages;
    }

    public void init()
    {
        // With no images loaded yet, images stays null, and draw skips the body until
        // opponentImages becomes available.
        if(opponentImages==null)
            images=null;
        state=S_STEP1;
        lastKickTime=System.currentTimeMillis();
    }

    public void draw(Graphics g,int orientation)
    {
        opponent=true;

        // images is filled in lazily here, so the sprite appears once the static image has been
        // set.
        if(images==null)
            if(opponentImages!=null)
                images=opponentImages;
        // Exceptions from drawing the body are printed and ignored, so the flame below is still
        // drawn.
        try
        {
            super.draw(g,orientation);

        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        if(fire==1)
        {
            int tmp=Utils.random.nextInt();
            tmp=Math.abs(tmp%15);
            g.drawImage(opponentFlame,x-Game.currentBkg_X,y-35+tmp,
                        Graphics.BOTTOM|Graphics.HCENTER);
        }
    }

    private boolean stop = false;

    public void start()
    {
        stop = false;
        new Thread(this).start();
    }

    public void stop()
    {
        stop = true;
        System.gc();
    }

    public void run()
    {
        while(! stop)
        {
            performAction(getNextAction());
            try
            {
                Thread.sleep(ENEMY_FREQUENCY);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    public void performAction(int action)
    {
        switch(action)
        {
            // This pause comes on top of the ENEMY_FREQUENCY sleep in run.
            case A_PAUSE: // wait
                try
                {
                    Thread.sleep(500);
                }
                catch(InterruptedException e)
                {
                }
                break;
            case A_STEP: // step towards the fighter
                // The direction follows the sign of game.distance(): a positive value steps with
                // +1, and zero or a negative value steps with -1.
                step(game.distance() > 0 ? 1 : -1);
                break;
            case A_CROUCH:
                crouch();
                break;
            case A_JUMP:
                jump();
                break;
            case A_JUMP_AHEAD:
                jumpAhead(game.distance() > 0 ? 1 : -1);
                break;
            case A_KICK:
                kick();
                break;
            case A_HAND_STRIKE:
                strike();
                break;
        }
    }

    public int getNextAction()
    {
        // action codes as handled by performAction
        int[] distribution;
        // Kick distance is tested before strike distance, so when both hold only the first set is
        // used. In each close set the longer array is offered only once KICK_TIME_DELAY has passed
        // since the last attack.
        if(game.isKickDistance())
        {
            if(System.currentTimeMillis() - lastKickTime >KICK_TIME_DELAY)
                distribution = new int[]
                {
                        3, 2, 6, 5, 5
                };
            else
                distribution = new int[]
                {
                        3, 2
                };

        }
        else if(game.isStrikeDistance())
        {
            if(System.currentTimeMillis() - lastKickTime >KICK_TIME_DELAY)
                distribution = new int[]
                {
                        6, 6, 6, 2, 2,
                        1, 4
                };
            else
                distribution = new int[]
                {
                        1, 2, 2,4
                };
        }
        else
        {
            distribution = new int[]
            {
                    1, 1, 1, 1, 1, 0,
                    0, 0, 0, 4
            };
        }
        int ret = Utils.getRandomIntElement(distribution);
        // The attack time is stamped when the code is chosen, before performAction runs it, which
        // shrinks the next choices even if the move is then refused.
        if( (ret == A_KICK) || (ret == A_HAND_STRIKE) )
            lastKickTime=System.currentTimeMillis();
        return ret;
    }
}
