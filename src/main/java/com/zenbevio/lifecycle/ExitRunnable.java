/*
 * Posted to the main looper, it ends the process with status 0.
 */
package com.zenbevio.lifecycle;

final class ExitRunnable implements Runnable
{
    @Override
    public void run()
    {
        System.exit( 0 );
    }
}
