/*
 * Builds a settings form for the secret key, input folder and output folder, and saves them to
 * config.properties. The three text fields start from the values ResourceUtil returns. The two
 * folder buttons fill their fields from directory choosers. Save reads all three fields into the
 * public strings. If a Crypto_Design panel has been built, Save also copies the values into its
 * static fields, then writes the properties file and confirms with a dialog. Every button reports
 * to the same actionPerformed, which acts according to the event source.
 */
package decrypt;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import utils.ResourceUtil;
import utils.UtilFile;

public class Config_Design extends JPanel implements ActionListener {

    private static String KeyString = "Secret Key";
    private static String TypeString = "Decryption Type:";
    private static String FileString = "Input Folder: ";
    private static String FileOutputString = "Output Folder: ";
    private static String MessageString = "File has been Encoded ";
    private static String PathString = "Path Type";
    private JButton btnFile;
    private JButton btnOutFile;
    JPanel panel = new JPanel();
    private JFrame mainFrame;
    private JLabel headerLabel;
    private JLabel statusLabel;
    private JPanel controlPanel;
    private JLabel lblconfigKey = new JLabel(KeyString);
    private JLabel lblconfigInputPath = new JLabel(FileString);
    private JLabel lblconfigOutputPath = new JLabel(FileOutputString);
    /**
     * Values are read from ResourceUtil when the panel is constructed, so each new form shows the
     * settings as they stand at that moment.
     */
    private JTextField fieldconfigKey = new JTextField(ResourceUtil.getString("SecretKey"), 15);
    private JTextField fieldconfigInputPath = new JTextField(ResourceUtil.getString("inputFolderPath"), 30);
    private JTextField fieldconfigOutputPath = new JTextField(ResourceUtil.getString("outputFolderPath"), 30);
    private JButton btnconfigSave = new JButton("Save");
    /**
     * Stay null until Save is first pressed, then hold the field text captured by that press.
     */
    public String configkey;
    public String configinputFolderPath;
    public String configOutputFolderPath;

    public Config_Design() {
        super(new BorderLayout());
        btnconfigSave.setVerticalTextPosition(SwingConstants.CENTER);
        btnconfigSave.setHorizontalTextPosition(SwingConstants.CENTER);
        btnconfigSave.addActionListener(this);
        btnFile = new JButton("Select Input Path");
        btnFile.setVerticalTextPosition(SwingConstants.CENTER);
        btnFile.setHorizontalTextPosition(SwingConstants.CENTER);
        btnFile.addActionListener(this);

        btnOutFile = new JButton("Select Output Path");
        btnOutFile.setVerticalTextPosition(SwingConstants.CENTER);
        btnOutFile.setHorizontalTextPosition(SwingConstants.CENTER);
        btnOutFile.addActionListener(this);

        // Each of the three side panels is a single-column grid with three rows, so labels, fields
        // and buttons line up row by row across BorderLayout's west, center and east regions.
        JPanel configlabelPane = new JPanel(new GridLayout(0, 1, 5, 5));
        configlabelPane.add(lblconfigKey);
        configlabelPane.add(lblconfigInputPath);
        configlabelPane.add(lblconfigOutputPath);

        JPanel configfieldPane = new JPanel(new GridLayout(0, 1, 5, 5));
        configfieldPane.add(fieldconfigKey);
        configfieldPane.add(fieldconfigInputPath);
        configfieldPane.add(fieldconfigOutputPath);

        JPanel plusPane = new JPanel(new GridLayout(0, 1, 5, 5));
        // Empty placeholder so the two path buttons sit opposite the input and output rows rather
        // than the key row.
        plusPane.add(new JLabel(""));
        plusPane.add(btnFile);
        plusPane.add(btnOutFile);

        JPanel configactionPane = new JPanel(new GridLayout(0, 1, 5, 5));
        configactionPane.add(btnconfigSave);

        // Leaves an 80-pixel empty margin on every side of the form.
        setBorder(BorderFactory.createEmptyBorder(80, 80, 80, 80));
        add(configlabelPane, BorderLayout.LINE_START);
        add(configfieldPane, BorderLayout.CENTER);
        add(plusPane, BorderLayout.LINE_END);
        add(configactionPane, BorderLayout.PAGE_END);

    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Contoso-Decryption-Tool");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.add(new Config_Design());
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Set before any component is created so the Metal look and feel builds them with
                // plain rather than bold fonts.
                UIManager.put("swing.boldMetal", Boolean.FALSE);
                createAndShowGUI();
            }
        });

    }

    public void actionPerformed(ActionEvent e) {
        // Both folder choosers accept directories only and change a field only when the user
        // approves; cancel leaves the current text untouched.
        if (e.getSource() == btnFile) {
            JFileChooser fc = new JFileChooser();

            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int returnVal = fc.showOpenDialog(Config_Design.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                fieldconfigInputPath.setText(file.getPath());
            }
        } else if (e.getSource() == btnOutFile) {
            JFileChooser fc = new JFileChooser();

            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int returnVal = fc.showOpenDialog(Config_Design.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                fieldconfigOutputPath.setText(file.getPath());
            }
        }
        if (e.getSource() == btnconfigSave) {
            configkey = fieldconfigKey.getText();
            configinputFolderPath = fieldconfigInputPath.getText();
            configOutputFolderPath = fieldconfigOutputPath.getText();

            // Crypto_Design's three fields are static and assigned together in its constructor, so
            // a null KeyField means no main panel exists in this JVM, for example when this form
            // runs from its own main.
            if (Crypto_Design.KeyField != null) {
                Crypto_Design.KeyField.setText(configkey);
                Crypto_Design.FileField.setText(configinputFolderPath);
                Crypto_Design.FileOutputField.setText(configOutputFolderPath);
            }

            // Produces one key=value line per setting, e.g. a key of abcdefgh gives
            // "SecretKey=abcdefgh". The log and backup folder entries have no field on this form
            // and are copied through from ResourceUtil; a missing entry becomes an empty value
            // such as "logFolderPath=".
            StringBuilder builder = new StringBuilder();
            builder.append("SecretKey=" + configkey);
            builder.append("\n");
            builder.append("inputFolderPath=" + configinputFolderPath);
            builder.append("\n");
            builder.append("outputFolderPath=" + configOutputFolderPath);
            builder.append("\n");
            builder.append("logFolderPath=" + ResourceUtil.getString("logFolderPath", ""));
            builder.append("\n");
            builder.append("backupFolderPath=" + ResourceUtil.getString("backupFolderPath", ""));
            builder.append("\n");

            // getBytes() encodes with the platform default charset before the bytes are handed to
            // UtilFile.write.
            new UtilFile().write(builder.toString().getBytes(), "config.properties");
            JOptionPane.showMessageDialog(Config_Design.this, "Details has been saved", "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

}
