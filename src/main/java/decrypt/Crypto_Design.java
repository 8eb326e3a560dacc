/*
 * Encrypts or decrypts files with a secret key through a Swing panel, and decrypts a whole folder
 * without a window when started without the gui argument. The panel's fields start from
 * ResourceUtil settings. Three of them are public static, so Config_Design's Save can overwrite
 * them. actionPerformed handles the Config button first. It then branches on the path-type radio:
 * file mode works on one file, and folder mode loops over the entries of a directory. Each file
 * goes to TripleDES Encode or Decode, and the output path is the output folder joined with the
 * input's name. The batch path in main reads every setting from ResourceUtil, writes a LogUtil
 * log, and can move each processed file to a backup folder.
 */
package decrypt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import utils.LogUtil;
import utils.ResourceUtil;
import utils.TripleDES;

public class Crypto_Design extends JPanel implements ActionListener {

    private JLabel KeyLabel;
    private JLabel TypeLabel;
    private JLabel FileLabel;
    private JLabel FileOutputLabel;
    private JLabel MessageLabel;
    private JLabel PathLabel;
    private static String KeyString = "Secret Key: ";
    private static String TypeString = "Decryption Type: ";
    private static String FileString = "Input Folder: ";
    private static String FileOutputString = "Output Folder: ";
    private static String MessageString = "File has been Encoded ";
    private static String PathString = "Path Type";
    /**
     * Static, so every constructor call replaces them; actionPerformed and Config_Design both read
     * or write whichever panel was built last.
     */
    public static JTextField KeyField;
    public static JTextField FileField;
    public static JTextField FileOutputField;
    private JComboBox TypeList;
    private JButton btnEncode;
    private JButton btnDecode;
    private JButton btnClear;
    private JButton btnFile;
    private JButton btnOutFile;
    private JButton btnNewFrame;
    private JRadioButton radioFile;
    private JRadioButton radioFolder;
    /**
     * Each string serves as both the radio button label and its action command.
     */
    static String fileString = "From File";
    static String folderString = "From Folder";
    private Image panelImage;

    public Crypto_Design() {
        super(new BorderLayout());
        // Holds a single entry, selected at index 0 below.
        String[] TypeArr = {"3DES (DES-EDE3)"};
        KeyLabel = new JLabel(KeyString);
        TypeLabel = new JLabel(TypeString);
        FileLabel = new JLabel(FileString);
        FileOutputLabel = new JLabel(FileOutputString);
        MessageLabel = new JLabel(MessageString);
        PathLabel = new JLabel(PathString);
        KeyField = new JTextField(ResourceUtil.getString("SecretKey"), 15);
        KeyField.setSize(10, 10);
        FileField = new JTextField(ResourceUtil.getString("inputFolderPath"), 30);
        FileOutputField = new JTextField(ResourceUtil.getString("outputFolderPath"), 30);
        TypeList = new JComboBox(TypeArr);
        TypeList.setSelectedIndex(0);
        radioFile = new JRadioButton(fileString);
        radioFile.setMnemonic(KeyEvent.VK_C);
        radioFile.setActionCommand(fileString);
        radioFile.addActionListener(this);

        radioFolder = new JRadioButton(folderString);
        radioFolder.setMnemonic(KeyEvent.VK_C);
        radioFolder.setActionCommand(folderString);
        // The ButtonGroup keeps exactly one of the two radios selected, so actionPerformed can
        // decide the mode from radioFolder.isSelected() alone. Folder mode is the starting state.
        radioFolder.setSelected(true);
        radioFolder.addActionListener(this);


        ButtonGroup group = new ButtonGroup();
        group.add(radioFile);
        group.add(radioFolder);

        btnEncode = new JButton("Encrypt");
        btnEncode.setVerticalTextPosition(SwingConstants.CENTER);
        btnEncode.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEncode.addActionListener(this);

        btnDecode = new JButton("Decrypt");
        btnDecode.setVerticalTextPosition(SwingConstants.CENTER);
        btnDecode.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDecode.addActionListener(this);

        btnClear = new JButton("Clear");
        btnClear.setVerticalTextPosition(SwingConstants.CENTER);
        btnClear.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClear.addActionListener(this);

        btnFile = new JButton("Select Input Path");
        btnFile.setVerticalTextPosition(SwingConstants.CENTER);
        btnFile.setHorizontalTextPosition(SwingConstants.CENTER);
        btnFile.addActionListener(this);

        btnOutFile = new JButton("Select Output Path");
        btnOutFile.setVerticalTextPosition(SwingConstants.CENTER);
        btnOutFile.setHorizontalTextPosition(SwingConstants.CENTER);
        btnOutFile.addActionListener(this);

        btnNewFrame = new JButton("Config");
        btnNewFrame.setVerticalTextPosition(SwingConstants.CENTER);
        btnNewFrame.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNewFrame.addActionListener(this);

        // Label, field and side panels each have five rows. In the side panel, two blank labels
        // push the file radio opposite the path-type row and the two path buttons opposite the
        // input and output rows.
        JPanel labelPane = new JPanel(new GridLayout(0, 1, 5, 5));
        labelPane.setPreferredSize(new Dimension(150, 150));
        labelPane.add(KeyLabel);
        labelPane.add(TypeLabel);
        labelPane.add(PathLabel);
        labelPane.add(FileLabel);
        labelPane.add(FileOutputLabel);

        JPanel fieldPane = new JPanel(new GridLayout(0, 1, 5, 5));
        fieldPane.setPreferredSize(new Dimension(300, 100));
        fieldPane.add(KeyField);
        fieldPane.add(TypeList);
        fieldPane.add(radioFolder);
        fieldPane.add(FileField);
        fieldPane.add(FileOutputField);

        JPanel plusPane = new JPanel(new GridLayout(0, 1, 5, 5));
        plusPane.setPreferredSize(new Dimension(150, 150));
        plusPane.add(new JLabel(""));
        plusPane.add(new JLabel(""));
        plusPane.add(radioFile);
        plusPane.add(btnFile);
        plusPane.add(btnOutFile);

        // Four columns: Encrypt, Decrypt and Clear, plus the Config button added further down.
        JPanel actionPane = new JPanel(new GridLayout(0, 4, 5, 5));
        actionPane.setPreferredSize(new Dimension(40, 40));
        actionPane.add(btnEncode);
        actionPane.add(btnDecode);
        actionPane.add(btnClear);

        JPanel imagePane = new JPanel(new GridLayout(2, 2));

        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The logo is loaded from the classpath through the thread's context class loader;
        // getResource returns null if the resource is not packaged.
        URL imageURL = classLoader.getResource("IndusIndBankJPEGlogo.png");
        ImageIcon pic = new ImageIcon(imageURL);
        imagePane.add(new JLabel(pic));

        JPanel newframePane = new JPanel(new GridLayout(0, 1, 5, 5));
        newframePane.setPreferredSize(new Dimension(1, 20));
        actionPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The Config button takes the fourth cell of the action row.
        actionPane.add(btnNewFrame);

        setBorder(BorderFactory.createEmptyBorder(80, 80, 80, 80));
        add(imagePane, BorderLayout.PAGE_START);
        add(labelPane, BorderLayout.LINE_START);
        add(fieldPane, BorderLayout.CENTER);
        add(plusPane, BorderLayout.LINE_END);
        add(actionPane, BorderLayout.PAGE_END);

    }

    /**
     * The Config check is a separate if, so a Config click also reaches the mode branch below.
     * There it matches no other source and does nothing more.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == btnNewFrame) {
            // No close operation is set, so closing this window only hides it and the application
            // keeps running. Each click opens a new frame whose form re-reads the current
            // settings.
            JFrame frame = new JFrame("Contoso-Decryption-Tool");
            frame.add(new Config_Design());
            frame.pack();
            frame.setVisible(true);

        }

        // File mode: the input field names a single file rather than a folder.
        if (!radioFolder.isSelected()) {

            if (e.getSource() == btnEncode) {
                String key = KeyField.getText();
                String inputFolderPath = FileField.getText();
                String OutputFolderPath = FileOutputField.getText();

                // Only the key length is checked here: a 7-character key shows the error and
                // encrypts nothing, while an 8-character key proceeds.
                if (key.length() < 8) {
                    JOptionPane.showMessageDialog(Crypto_Design.this, "Error.The key must be 8 char min and specific a path to file.", "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    File inputFiles = new File(inputFolderPath);

                    // The output keeps the input's file name, e.g. input /in/a.txt and output
                    // folder /out give /out/a.txt.
                    String outputname = OutputFolderPath + File.separator + inputFiles.getName();

                    new TripleDES().Encode(key, inputFiles, outputname);
                    JOptionPane.showMessageDialog(Crypto_Design.this, "File has been encrypted", "", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (e.getSource() == btnDecode) {
                String key = KeyField.getText();
                String filePath = FileField.getText();
                // Both variables hold the same field text; filePath is used for the empty-path
                // check and inputFolderPath for the File.
                String inputFolderPath = FileField.getText();
                String OutputFolderPath = FileOutputField.getText();

                if (key.length() < 8 || filePath.length() < 1) {
                    JOptionPane.showMessageDialog(Crypto_Design.this, "Error. The Secret key must be 8 char min and specific a path to file.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                File inputFiles = new File(inputFolderPath);

                String outputname = OutputFolderPath + File.separator + inputFiles.getName();

                // An empty output file is created first if none exists. An IOException is only
                // logged at SEVERE through java.util.logging, and Decode still runs.
                File yourFile = new File(outputname);
                if (!yourFile.exists()) {
                    try {
                        yourFile.createNewFile();
                    } catch (IOException ex) {
                        Logger.getLogger(Crypto_Design.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                new TripleDES().Decode(key, inputFiles, outputname);
                JOptionPane.showMessageDialog(Crypto_Design.this, "File has been decrypted", "", JOptionPane.INFORMATION_MESSAGE);
            } else if (e.getSource() == btnClear) {
                KeyField.setText("");
                FileField.setText("");
                FileOutputField.setText("");
            } else if (e.getSource() == btnFile) {
                // This chooser keeps JFileChooser's default mode, which selects files only,
                // because file mode needs a single file. The output chooser is restricted to
                // directories.
                JFileChooser fc = new JFileChooser();

                int returnVal = fc.showOpenDialog(Crypto_Design.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    FileField.setText(file.getPath());
                }
            } else if (e.getSource() == btnOutFile) {
                JFileChooser fc = new JFileChooser();

                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int returnVal = fc.showOpenDialog(Crypto_Design.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    FileOutputField.setText(file.getPath());
                }
            } 
        } else {
            // Folder mode: every entry of the input directory is processed with the same key and
            // output folder.
            if (e.getSource() == btnEncode) {
                String key = KeyField.getText();
                String inputFolderPath = FileField.getText();
                String OutputFolderPath = FileOutputField.getText();

                if (key.length() < 8) {
                    JOptionPane.showMessageDialog(Crypto_Design.this, "Error.The key must be 8 char min and specific a path to file.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                File inputFiles = new File(inputFolderPath);

                // listFiles yields every entry, subdirectories included, in no guaranteed order.
                // Each output goes to the output folder under the entry's own name.
                for (File file : inputFiles.listFiles()) {
                    String outputname = OutputFolderPath + File.separator + file.getName();
                    // print adds no newline, so successive output paths run together on one
                    // console line.
                    System.out.print(outputname);
                    new TripleDES().Encode(key, file, outputname);
                }
                JOptionPane.showMessageDialog(Crypto_Design.this, "File has been encrypted", "", JOptionPane.INFORMATION_MESSAGE);
            } else if (e.getSource() == btnDecode) {
                String key = KeyField.getText();
                String filePath = FileField.getText();
                String inputFolderPath = FileField.getText();
                String OutputFolderPath = FileOutputField.getText();

                // Decrypting also requires a non-empty input path, which encrypting in this mode
                // does not check.
                if (key.length() < 8 || filePath.length() < 1) {
                    JOptionPane.showMessageDialog(Crypto_Design.this, "Error. The Secret key must be 8 char min and specific a path to file.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                File inputFiles = new File(inputFolderPath);

                for (File file : inputFiles.listFiles()) {
                    String outputname = OutputFolderPath + File.separator + file.getName();
                    System.out.print(outputname);

                    new TripleDES().Decode(key, file, outputname);
                }
                JOptionPane.showMessageDialog(Crypto_Design.this, "File has been decrypted", "", JOptionPane.INFORMATION_MESSAGE);
            } else if (e.getSource() == btnClear) {
                KeyField.setText("");
                FileField.setText("");
                FileOutputField.setText("");
            } else if (e.getSource() == btnFile) {
                // In folder mode the input chooser is limited to directories, unlike file mode's
                // chooser.
                JFileChooser fc = new JFileChooser();

                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int returnVal = fc.showOpenDialog(Crypto_Design.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    FileField.setText(file.getPath());
                }
            } else if (e.getSource() == btnOutFile) {
                JFileChooser fc = new JFileChooser();

                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int returnVal = fc.showOpenDialog(Crypto_Design.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    FileOutputField.setText(file.getPath());
                }
            }
        }

    }

    /**
     * EXIT_ON_CLOSE makes closing the main window end the JVM, unlike the Config frames, which
     * only hide.
     */
    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Contoso-Decryption-Tool");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.add(new Crypto_Design());
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String args[]) {
        // Only a first argument of exactly "gui" opens the window. Any other argument, or none,
        // runs the batch decryption below.
        if (args.length > 0 && args[0].equals("gui")) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    createAndShowGUI();
                }
            });
            return;
        }
        // The batch run is also posted to the event dispatch thread. It runs once and ends without
        // building any window.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                LogUtil logr = new LogUtil();
                // A missing setting defaults to "", which equals an empty one. In either case only
                // a console message is printed and no files are touched.
                String LogFolderPath = ResourceUtil.getString("logFolderPath", "");
                if (LogFolderPath.equalsIgnoreCase("")) {
                    System.out.println("Log Folder Path need to be Defined");
                } else {
                    // The log must be initialised with the folder before any appendLog call in
                    // this run.
                    logr.InitLogUtil(LogFolderPath);
                    String key = ResourceUtil.getString("SecretKey");
                    String inputFolderPath = ResourceUtil.getString("inputFolderPath");
                    logr.appendLog("inputFolderPath : " + inputFolderPath);

                    String OutputFolderPath = ResourceUtil.getString("outputFolderPath");
                    logr.appendLog("OutputFolderPath : " + OutputFolderPath);

                    String BackupFolderPath = ResourceUtil.getString("backupFolderPath", "");
                    logr.appendLog("BackupFolderPath : " + BackupFolderPath);

                    // The paths are logged before this check, so the log records the configuration
                    // even when a short key stops the run.
                    if (key.length() < 8) {
                        logr.appendLog("Error on key : Should have minimum 8 characters" );
                        return;
                    }
                    File inputFiles = new File(inputFolderPath);
                    int filecount = 0;
                    // filecount ends equal to the number of entries handed to Decode, e.g. 3 for a
                    // folder holding three files.
                    for (File file : inputFiles.listFiles()) {
                        filecount++;
                        String outputname = OutputFolderPath + File.separator + file.getName();
               
                       logr.appendLog("File picked for Process : "+file.getName());
                        logr.appendLog("Decryption Successful");
                        new TripleDES().Decode(key, file, outputname);
                        logr.appendLog("Decrypted file available in : "+ OutputFolderPath);
                        // Move the processed input file into the backup folder when one is configured
                        if (!BackupFolderPath.equalsIgnoreCase("")) {
                            // renameTo returns false when the move does not happen. The file then
                            // stays in the input folder and no move is logged.
                            if (file.renameTo(new File(BackupFolderPath + File.separator + file.getName()))) {
                                file.delete();
                                logr.appendLog(file.getName() + " : " + "File Moved From  : " + inputFolderPath + " To : " + BackupFolderPath);
                            }
                        }
                    }

                    // Logged once, after all entries have been processed.
                    logr.appendLog("Number of files processed : "+filecount);

                }
            }
        });
    }

}
