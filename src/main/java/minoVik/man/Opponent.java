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
        if(opponentImages==null)
            images=null;
        state=0;
        lastKickTime=System.currentTimeMillis();
    }

    public void draw(Graphics g,int orientation)
    {
        opponent=true;

        if(images==null)
            if(opponentImages!=null)
                images=opponentImages;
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
                        g.BOTTOM|g.HCENTER);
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
                Thread.sleep(420);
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
            case 0: // wait
                try
                {
                    Thread.sleep(500);
                }
                catch(InterruptedException e)
                {
                }
                break;
            case 1: // step towards the fighter
                step(game.distance() > 0 ? 1 : -1);
                break;
            case 2:
                crouch();
                break;
            case 3:
                jump();
                break;
            case 4:
                jumpAhead(game.distance() > 0 ? 1 : -1);
                break;
            case 5:
                kick();
                break;
            case 6:
                strike();
                break;
        }
    }

    public int getNextAction()
    {
        // action codes as handled by performAction
        int[] distribution;
        if(game.isKickDistance())
        {
            if(System.currentTimeMillis() - lastKickTime >1000)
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
            if(System.currentTimeMillis() - lastKickTime >1000)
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
        if( (ret == 5) || (ret == 6) )
            lastKickTime=System.currentTimeMillis();
        return ret;
    }
}
