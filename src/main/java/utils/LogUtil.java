/*
 * Writes timestamped lines to a per-day text file through a handler on the root logger;
 * InitLogUtil must run first to attach it, after which appendLog logs each message at INFO level.
 */
package utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogUtil {
	FileHandler myfh = null;
	SimpleFormatter formatTxt;
	Logger logger = Logger.getLogger("");

	public void InitLogUtil(String LogPath){
        try {
        	
        	SimpleDateFormat fileDate = new SimpleDateFormat("_dd-MM-yyyy");
        	Date date = new Date();
            // The suffix changes daily and the handler appends, so all runs on one day share a
            // file.
            String DecryptLogFile = LogPath+File.separator+"DecryptLog"+fileDate.format(date)+".txt";
            myfh = new FileHandler(DecryptLogFile,true);
            myfh.setFormatter(new Formatter() {
                @Override
                public String format(LogRecord record) {
                    // Only the record time and raw message are written; level and logger name are
                    // dropped.
                    SimpleDateFormat logTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss SSS");
                    Calendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(record.getMillis());
                    return logTime.format(cal.getTime())
                        + " || " + record.getMessage() + "\n";
                }
            });
            logger.addHandler(myfh);
            logger.info("Logger Initialized");
        } catch (Exception ex) {
            // On failure no handler is attached, yet later messages still reach handlers already
            // on the root logger.
            System.out.println("Unable to create logger "+ex.getLocalizedMessage());
        }
        
    }
	
	public void appendLog(String msg){
		logger.info(msg);
	}
	
	public static void main(String[] args) {
		LogUtil ml = new LogUtil();
		ml.InitLogUtil("E:\\Encrypt-Decrypt-tools\\LOG");
		ml.appendLog("TEST001");
		ml.appendLog("TEST002");
		ml.appendLog("TEST003");
	}
}
