package decrypt;

import java.io.File;

import utils.LogUtil;
import utils.ResourceUtil;
import utils.TripleDES;

final class Crypto_Design1 implements Runnable {

    public void run() {
        LogUtil logr = new LogUtil();
        String LogFolderPath = ResourceUtil.getString("logFolderPath", "");
        if (LogFolderPath.equalsIgnoreCase("")) {
            System.out.println("Log Folder Path need to be Defined");
        } else {
            logr.InitLogUtil(LogFolderPath);
            String key = ResourceUtil.getString("SecretKey");
            String inputFolderPath = ResourceUtil.getString("inputFolderPath");
            logr.appendLog("inputFolderPath : " + inputFolderPath);

            String OutputFolderPath = ResourceUtil.getString("outputFolderPath");
            logr.appendLog("OutputFolderPath : " + OutputFolderPath);

            String BackupFolderPath = "";
            BackupFolderPath = ResourceUtil.getString("backupFolderPath", "");
            logr.appendLog("BackupFolderPath : " + BackupFolderPath);

            if (key.length() < 8) {
                logr.appendLog("Error on key : Should have minimum 8 characters" );
                return;
            }
            File inputFiles = new File(inputFolderPath);
            int filecount = 0;
            for (File file : inputFiles.listFiles()) {
                filecount++;
                String outputname = OutputFolderPath + File.separator + file.getName();
               
               logr.appendLog("File picked for Process : "+file.getName());
                logr.appendLog("Decryption Successful");
                new TripleDES().Decode(key, file, outputname);
                logr.appendLog("Decrypted file available in : "+ OutputFolderPath);
                // Move the processed input file into the backup folder when one is configured
                if (!BackupFolderPath.equalsIgnoreCase("")) {
                    if (file.renameTo(new File(BackupFolderPath + File.separator + file.getName()))) {
                        file.delete();
                        logr.appendLog(file.getName() + " : " + "File Moved From  : " + inputFolderPath + " To : " + BackupFolderPath);
                    }
                    file.exists();
                }
            }

            logr.appendLog("Number of files processed : "+filecount);

        }
    }

}
