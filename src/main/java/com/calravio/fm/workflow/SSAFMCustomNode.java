package com.calravio.fm.workflow;

import com.calravio.workflow.customnodeintf.CustomNode;
import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Variable;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Represents a node in the Workflow Designer that builds the arguments of a
 * URL. Widget 'workunitId' is a text field for the workunit id, which must
 * not be empty. Widget 'paramsTable' is a table with three columns,
 * in which the first column is for row numbering, and the second for the
 * parameter type, and the third for the parameter value.  A user can click on
 * the button 'add' to add a new row to the 'paramsTable', and the first two
 * columns will always contain legal values.  A user can then click on the cell
 * in third column to enter value manually or from a combo box.  When a user
 * clicks on the button 'remove', the highlighted row will be removed from the
 * 'paramsTable' and the remaining rows will be renumbered accordingly.
 *
 * <p>Note that all methods of this class, unless otherwise noted, are intended
 * to run in the Event-Dispatching thread.  Using the node outside
 * of the Event-Dispatching thread may result in unexpected behavior.</p>
 */
 public class SSAFMCustomNode extends Box implements CustomNode {
    // static member(s)
    private static final String WORK_UNIT_PARAM = "s=";
    /**
     * Each table row becomes "&a<n>=<value>", with n counted from 1. Work unit "wu1" with a
     * constant row "x" and a variable row "amt" gives "s=WU1&a1=X&a2={uda_amt}".
     */
    private static final String SSAFM_PARAM_NAME = "&a";
    /**
     * Variable references are written as this prefix, the variable name and the suffix.
     * setModelFromArguments and SSAFMFormHandler parse them back using these same markers.
     */
    static final String URL_VARIABLE_PREFIX = "{uda_";
    static final char URL_VARIABLE_SUFFIX = '}';
    /**
     * This one string is used three ways: as the node identifier, as the form-name prefix that
     * SSAFMFormHandler accepts, and as the server option key for the base URL.
     */
    static final String SSAFM_FORM_NAME = "Client.fm.base.url";

    /**
     * These labels are resolved once, when the class is initialized. The package name later passed
     * to init does not affect them. The type column stores these exact strings, and isConstant
     * compares against them.
     */
    protected static final String CONSTANT_ARG_TYPE =
        Resources.get("LABEL_CONSTANT");
    protected static final String VARIABLE_ARG_TYPE =
        Resources.get("LABEL_UDA");

    // instance members
    private boolean editMode;    /* indicate whether this node is editable */

    private Activity activity;              /* current activity */
    private JTextField workUnitId;          /* UI widget for workunit id field */
    private JTable paramsTable;             /* UI widget for parameters table */
    private JComboBox variableCombo;        /* UI widget for variables combo */
    private JComboBox argTypeCombo;         /* UI widget for argument type combo */

    /**
     * Constructs a <code>SSAFMCustomNode</code> instance.
     */
    public SSAFMCustomNode() {
        super(BoxLayout.Y_AXIS);
    }

    /**
     * Initializes this node.
     *
     * @param activity {@link Activity} represented by this node
     * @param editMode indicates whether this node is editable
     * @param resourceBundlePackageName name of the package from where to retrieve 
     *                                  localized(displayable) text
     */
    public void init(Activity activity, boolean editMode,
                     String resourceBundlePackageName) {
        // fixup localization issues
        Resources.setResourceBundlePackageName(resourceBundlePackageName);
        // remember the params
        this.activity = activity;
        // init must run before getUI, because initCombos reads the variables of this activity.
        this.editMode = editMode;
    }

    /**
     * Cleans up this node.
     */
    public void cleanUp() {
        // nothing to clean up
    }

    /**
     * Returns the display name for the node.
     *
     * @return the display name for the node
     */
    public String getDisplayName() {
        return Resources.get("NODE_NAME_FM");
    }

    /**
     * Returns the node identifier.
     *
     * @return the node identifier
     */
    public String getNodeIdentifier() {
        return SSAFM_FORM_NAME;
    }

    /**
     * Gets arguments entered from the UI widgets of this node.
     *
     * @return arguments entered from the UI widgets of this node
     */
    public String getArguments() {
        StringBuffer sb = new StringBuffer(WORK_UNIT_PARAM);
        // The work unit is trimmed and upper-cased before it goes into the URL.
        sb.append(workUnitId.getText().trim().toUpperCase());
        ArgsTableModel model = (ArgsTableModel) paramsTable.getModel();
        // Row parameters are appended to the same buffer, after the work unit.
        sb = model.buildUrlFromParams(sb);

        return sb.toString();
    }

    /**
     * Sets arguments to this node.
     *
     * @param arguments arguments to be set to this node
     * @throws WFException wrapper for any type of user-friendly exception
     */
    public void setArguments(String arguments)
                throws WFException {
        /*
         * Note if 'arguments' equals null or empty string, i.e., 0 length,
         * both workUnitId.setText method and the following model constructor
         * will properly handle the null case without any problem
         */
        // get the work unit ID and add it to the appropriate text field
        workUnitId.setText(getWorkUnitIdFromUrl(arguments));
        // create table model from the passed in parms
        setTableModel(new ArgsTableModel(this, arguments));
    }

    /**
     * Sets up the combo boxes. Must be called before setting up the
     * parameters table model.
     */
    private void initCombos() throws WFException {
        // Uses our own translated strings
        argTypeCombo = new JComboBox();
        // The combo offers the same two label strings that rows store, so a value chosen here
        // still matches CONSTANT_ARG_TYPE in isConstant.
        argTypeCombo.addItem(CONSTANT_ARG_TYPE);
        argTypeCombo.addItem(VARIABLE_ARG_TYPE);
        
        com.calravio.workflow.engineintf.Process process = activity.getProcess();
        variableCombo = new JComboBox();
        Variable[] variables = null;
        // When the activity has no process, the plan's variables are offered instead.
        if (process == null) {
            variables = activity.getPlan().getVariables();
        } else {
            variables = process.getVariables();
        }
        for (int i = 0; i < variables.length; i++) {
            variableCombo.addItem(variables[i].getName());
        }
    }

    /**
     * Sets up the table model and editor with column headers.
     */
    private void setTableModel(TableModel tableModel) {
        // The model is installed before the columns. Each column is bound to model index 0, 1 or
        // 2.
        paramsTable.setModel(tableModel);
        TableColumnModel columnModel = new DefaultTableColumnModel();

        // create line numbers column
        // The number column has no editor. isCellEditable also refuses column 0.
        TableColumn column =
            new TableColumn(0, 35, new DefaultTableCellRenderer(), null);
        ((DefaultTableCellRenderer) column.getCellRenderer()).
            setHorizontalTextPosition(SwingConstants.CENTER);
        column.setHeaderValue(Resources.get("LABEL_NUMBER"));
        columnModel.addColumn(column);

        // create argument type column
        column = new TableColumn(ArgsTableModel.CONST_VARIABLE_COMBO_COL, 80, null,
            new DefaultCellEditor(argTypeCombo));
        column.setHeaderValue(Resources.get("LABEL_ARGUMENT_TYPE"));
        columnModel.addColumn(column);

        // create argument value column
        column = new TableColumn(ArgsTableModel.CONST_VARIABLE_VALUE_COL, 150, null,
            new SimpleCellEditor(this, variableCombo));
        column.setHeaderValue(Resources.get("LABEL_VALUE"));
        columnModel.addColumn(column);

        // install the column model
        paramsTable.setColumnModel(columnModel);
    }

    /**
     * Gets the UI of this node.
     *
     * @return <code>Component</code> instance
     * @throws <code>WFException</code> wrapper for any type of user-friendly exception
     */
    public Component getUI() throws WFException {
        // getUI must run before setArguments, getArguments or validateChanges, because the widgets
        // are created here. Each call rebuilds them and starts with an empty table.
        initCombos();

        final Container workUnitPane = Box.createHorizontalBox();
        workUnitId = new JTextField(7);
        // Capping the maximum size at the preferred size keeps the box layout from stretching the
        // field.
        workUnitId.setMaximumSize(workUnitId.getPreferredSize());
        workUnitId.setEditable(editMode);
        workUnitPane.add(Box.createHorizontalGlue());
        workUnitPane.add(new JLabel(Resources.get("LABEL_WORKUNIT")));
        workUnitPane.add(Box.createHorizontalStrut(5));
        workUnitPane.add(workUnitId);
        workUnitPane.add(Box.createHorizontalGlue());

        paramsTable = new JTable();
        paramsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paramsTable.setPreferredScrollableViewportSize(new Dimension(300, 200));
        setTableModel(new ArgsTableModel(this));

        final AbstractButton addButton =
            new JButton(Resources.get("BUTTON_ADD"));
        final AbstractButton removeButton =
            new JButton(Resources.get("BUTTON_REMOVE"));

        // The wide cap lets both buttons stretch to the same width in the button pane, while their
        // height stays fixed.
        final Dimension maximumSize = new Dimension(1000, addButton.getMaximumSize().height);
        addButton.setMaximumSize(maximumSize);
        // In view-only mode, rows cannot be added or removed.
        addButton.setEnabled(editMode);
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performAdd();
            }
        });

        removeButton.setMaximumSize(maximumSize);
        removeButton.setEnabled(editMode);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performRemove();
            }
        });

        final Container buttonPane = Box.createVerticalBox();
        buttonPane.add(Box.createVerticalGlue());
        buttonPane.add(Box.createVerticalStrut(5));
        buttonPane.add(addButton);
        buttonPane.add(Box.createVerticalStrut(5));
        buttonPane.add(removeButton);
        buttonPane.add(Box.createVerticalStrut(5));
        buttonPane.add(Box.createVerticalGlue());

        final JComponent paramsTablePane = Box.createHorizontalBox();
        paramsTablePane.setBorder(
            BorderFactory.createTitledBorder(
                Resources.get("LABEL_PARAMETERS")));
        paramsTablePane.add(Box.createHorizontalGlue());
        paramsTablePane.add(new JScrollPane(paramsTable));
        paramsTablePane.add(Box.createHorizontalStrut(5));
        paramsTablePane.add(buttonPane);
        paramsTablePane.add(Box.createHorizontalGlue());
        paramsTablePane.setMaximumSize(
            new Dimension(400, paramsTablePane.getMaximumSize().height));

        // Clears earlier content, so repeated calls to getUI do not stack copies of the panes.
        removeAll();
        add(Box.createVerticalGlue());
        add(workUnitPane);
        add(Box.createVerticalGlue());
        add(paramsTablePane);
        add(Box.createVerticalGlue());
        validate();

        return this;
    }

    /**
     * Adds a row to the parameters table.
     */
    private void performAdd() {
        final ArgsTableModel model = (ArgsTableModel) paramsTable.getModel();
        model.addNewRow();
        // Selects the row just appended, which is always the last one.
        paramsTable.getSelectionModel().setSelectionInterval(
            model.getRowCount() - 1,
            model.getRowCount() - 1
        );
    }

    /**
     * Removes the row selected by user from parameters table.
     */
    private void performRemove() {
        final int row = paramsTable.getSelectedRow();
        // -1 means nothing is selected, so the click does nothing.
        if (row != -1) {
            final ArgsTableModel model =
                (ArgsTableModel) paramsTable.getModel();
            model.removeRow(row);
            // The selection is cleared because the rows after the removed one have shifted up.
            paramsTable.clearSelection();
        }
    }

    /**
     * Gets the workunit id from entered URL string.
     *
     * @param arguments expected fixed format: <url_part>?s=<workunit_id>[&<parms>]
     * @return the workunitId as parsed out of the url string
     * @throws WFException wrapper for any type of user-friendly exception
     */
    private String getWorkUnitIdFromUrl(final String arguments)
        throws WFException {
        // Null or empty arguments give an empty work unit and no error.
        if (arguments == null || arguments.length() == 0) {
            return "";
        }

        String errorMessage;

        // The first "s=" anywhere in the string is taken. "page?s=ab12&a1=X" gives "AB12".
        final int startOffset = arguments.indexOf(WORK_UNIT_PARAM);
        if (startOffset == -1) {
            // cannot find parameter named WORK_UNIT_PARAM in url
            Object[] args = { arguments };
            errorMessage =
                MessageFormat.format(
                    Resources.get("ERROR_INVALID_WORKUNIT_URL"),
                    args
                );
            throw new WFException(errorMessage);
        }

        // Everything after "s=" is upper-cased, so the returned ID is always upper case.
        String s = arguments.substring(
            startOffset + WORK_UNIT_PARAM.length()).toUpperCase();
        final int endOffset = s.indexOf('&');
        if (endOffset == -1) {
            return s;
        } else {
            return s.substring(0, endOffset);
        }
    }

    /**
     * Validates current user entries in UI widgets of this node.
     *
     * @return an arry of error messages, or <code>null</code> if everything is OK
     */
    public String[] validateChanges() {
        String errorMessage = null;
        String[] errorMessages = null;

        // A field that holds only blanks counts as empty.
        if (workUnitId.getText().trim().length() == 0) {
            errorMessage = Resources.get("ERROR_EMPTY_WORKUNIT");
        }

        // The table is checked only if the work unit passes, so at most one message is returned.
        if (errorMessage == null) {
            final ArgsTableModel model =
                (ArgsTableModel) paramsTable.getModel();
            errorMessage = model.validateChanges();
        }

        if (errorMessage != null) {
            errorMessages = new String[] { errorMessage };
        }

        return errorMessages;
    }

    /**
     * Checks if the argument type of given row is set to CONST.
     *
     * @param r the rowIndex of cell
     * @return true, if the argument type is set to CONST, false otherwise
     */
    private boolean isConstant(int r) {
        // Any type other than the constant label, including an empty one, is treated as a
        // variable.
        return paramsTable.getValueAt(r, ArgsTableModel.CONST_VARIABLE_COMBO_COL).equals(CONSTANT_ARG_TYPE);
    }

    /**
     * Gets the filename of the HTML file for this node.
     *
     * @return the filename of the HTML file for this node
     */
    public String getHelpFileName() {
        return "SSAFM/SSAFMCustomNodeHelp.html";
    }

    /**
     * TableModel for our parameters table.
     */
    protected static class ArgsTableModel extends DefaultTableModel {
        /** Maximum number of columns, including line number */
        private static final int COL_COUNT = 3;
        /** ComboBox column, including line number */
        private static final int CONST_VARIABLE_COMBO_COL = 1;
        /** Value column, including line number */
        private static final int CONST_VARIABLE_VALUE_COL = 2;

        /**
         * Kept so the model can read the node's editMode and call isConstant.
         */
        private final SSAFMCustomNode node;

        /**
         * Basic constructor.
         */
        public ArgsTableModel(final SSAFMCustomNode node) {
            this.node = node;
        }

        /**
         * Constructor that builds entirely from argument list.
         */
        public ArgsTableModel(final SSAFMCustomNode node, final String arguments) {
            this.node = node;
            setModelFromArguments(arguments);
        }

        /**
         * Adds a new row to the parameters table.
         */
        public void addNewRow() {
            // A new row is numbered count + 1, defaults to a constant and has an empty value.
            addRow(new Object[] {
                new Integer(getRowCount() + 1),
                CONSTANT_ARG_TYPE,
                ""
            });
        }

        /**
         * Removes the row and renumbers the remaining rows.
         */
        public void removeRow(final int row) {
            super.removeRow(row);
            renumber();
        }

        /**
         * Renumbers the rows of the model through the model's setter.
         */
        private void renumber() {
            for (int i = 0; i < getRowCount(); ++i) {
                // Column 0 is not the type column, so renumbering never clears a value cell.
                setValueAt(new Integer(i + 1), i, 0);
            }
        }

        /**
         * Updates the value at the specified cell.  First checks for a previous
         * value at the specified cell in order to determine if the argument
         * type has changed. If so, the value cell of that row is changed to
         * "" to prevent unexpected values from being specified.
         *
         * @param   newValue    the new value
         * @param   row         the row index
         * @param   col         the column index
         */
        public void setValueAt(final Object newValue, final int row, final int col) {
            if (col == CONST_VARIABLE_COMBO_COL) {
                // A row being filled for the first time has a null type, so its value is kept.
                // Switching a row from constant "42" to variable empties the value, so "42" is not
                // read as a variable name.
                final Object prevValue = super.getValueAt(row, col);
                if (prevValue != null && !prevValue.equals(newValue)) {
                    // empty the variable cell
                    super.setValueAt("", row, CONST_VARIABLE_VALUE_COL);
                }
            }
            super.setValueAt(newValue, row, col);
        }

        /**
         * Returns the number of columns of the model.
         *
         * @return Returns COL_COUNT.
         */
        public int getColumnCount() {
            return COL_COUNT;
        }

        /**
         * Checks whether the cell at the specified position is editable (should
         * always return <code>true</code> unless it is a line number cell or
         * the node is not editable).
         *
         * @param row the rowIndex of cell
         * @param column the columnIndex of cell
         * @return whether the cell at the specified position is editable
         */
        public boolean isCellEditable(int row, int column) {
            // The number column is never editable. All other cells follow the node's editMode.
            return column == 0 ? false : node.editMode;
        }

        /**
         * Sets the table model based on the passed in arguments. This method
         * should make the appropriate calls to <code>addRow</code>.
         *
         * @param arguments the arugment to parse
         */
        protected void setModelFromArguments(String arguments) {
            if (arguments != null && arguments.length() > 0) {

                // Tokens are split on "&". The first token holds the URL part and the work unit,
                // so it is skipped.
                Iterator i = Arrays.asList(arguments.split("&")).iterator();
                // consume the first item (work unit id)
                if (i.hasNext()) {
                    i.next();

                    while (i.hasNext()) {
                        String token = i.next().toString();
                        // The value is taken after the first '='. A token with no '=' is taken
                        // whole, because -1 + 1 = 0.
                        String argument = token.substring(token.indexOf('=') + 1);

                        String type;
                        // FM item; chop out variable name
                        if (argument.startsWith(URL_VARIABLE_PREFIX)) {
                            type = VARIABLE_ARG_TYPE;
                            // Drops the prefix and the last character, which is taken to be the
                            // suffix. "{uda_amt}" becomes "amt".
                            argument = argument.substring(URL_VARIABLE_PREFIX.length(), argument.length() - 1);
                        } else {
                            type = CONSTANT_ARG_TYPE;
                            // Constants are upper-cased. Variable names keep their case.
                            argument = argument.toUpperCase();    // convert to upper case
                        }

                        // note we use getRowCount to generate the line number column
                        addRow(new Object[] {
                            new Integer(getRowCount() + 1),
                            type,
                            argument
                        });
                    }
                }
            }
        }

        /**
         * Generates the parameteres table arguments (halfway) for the FM URL.  This is
         * the part of the URL which comes after the workunit id.
         *
         * @return FM-specific arguments
         */
        private StringBuffer buildUrlFromParams(StringBuffer sb) {
            for (int i = 0; i < getRowCount(); ++i) {
                // Numbers follow the current row positions. After row 2 of 3 is removed, the old
                // row 3 is written as a2.
                sb.append(SSAFM_PARAM_NAME).append(i + 1).append("=");

                if (node.isConstant(i)) {
                    sb.append(getValueAt(i, CONST_VARIABLE_VALUE_COL).toString().toUpperCase());
                } else {
                    sb.append(URL_VARIABLE_PREFIX);
                    // Variable names are written without case change, inside the prefix and suffix
                    // markers.
                    sb.append(getValueAt(i, CONST_VARIABLE_VALUE_COL));
                    sb.append(URL_VARIABLE_SUFFIX);
                }
            }

            return sb;
        }

        /**
         * Validates the parameter values entered in the parameters table.
         *
         * @return the error message listing empty parameters, or <code>null</code> if everything is OK
         */
        private String validateChanges() {
            String errorMessage = null;

            Collection emptyParms = new ArrayList();

            // Reports the row numbers shown in column 0 for every value that is blank after
            // trimming.
            for (int i = 0; i < node.paramsTable.getRowCount(); ++i) {
                String s = node.paramsTable.getValueAt(
                    i, CONST_VARIABLE_VALUE_COL).toString();
                if (s.trim().length() == 0) {
                    emptyParms.add(node.paramsTable.getValueAt(i, 0));
                }
            }

            if (emptyParms.size() > 0) {
                Object[] args = emptyParms.toArray();
                final StringBuffer list = new StringBuffer();
                for (int i = 0; i < args.length; i++){
                    list.append(args[i]);
                    // No separator follows the last entry, so empty rows 2 and 4 give "2, 4".
                    if (i != emptyParms.size() - 1){
                        list.append(", ");
                    }
                }
                // The whole list is passed as the single format argument {0}.
                args = new Object[] { list };
                errorMessage =
                    MessageFormat.format(
                        Resources.get("ERROR_EMPTY_PARAMETERS"),
                        args
                    );
            }

            return errorMessage;
        }
    } // end static class ArgsTableModel

    /**
     * A sub-class of DefaultCellEditor that edits a value cell with a text
     * field for constants or with the variables combo box for variables.
     */
    static class SimpleCellEditor extends DefaultCellEditor {
        private JTextField constTextField;    /* cell editor text field */
        private DefaultCellEditor textEditor; /* cell editor for const value */
        private final SSAFMCustomNode node;

        /**
         * Basic ctor.
         *
         * @param   variableCombo   ComboBox with node variables
         */
        private SimpleCellEditor(final SSAFMCustomNode node, final JComboBox variableCombo) {
            // The superclass holds the variable combo. Constants are edited through the separate
            // text field editor.
            super(variableCombo);
            this.node = node;
            constTextField = new JTextField();
            constTextField.addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        // Losing focus commits the typed constant, so it is not lost when the user
                        // clicks elsewhere.
                        tableFocusLost();
                    }
                }
            );
            textEditor = new DefaultCellEditor(constTextField);
        }

        /**
         * Stops editing of the current cell when the text field loses focus.
         */
        final void tableFocusLost() {
            try {
                // stopCellEditing stores the edited value in the model.
                node.paramsTable.getCellEditor(node.paramsTable.getEditingRow(), node.paramsTable.getEditingColumn()).stopCellEditing();
            } catch (ArrayIndexOutOfBoundsException ex) {
                // no cell is being edited
            }
        }

        /**
         * Returns the text field or the combo-box, depending on what type
         * of data is expected to be edited.
         * @return  editor component for the cell
         */
        public Component getTableCellEditorComponent(JTable paramsTable,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {
            // Each row's type decides which editor is shown. A type change takes effect the next
            // time that row is edited.
            if (node.isConstant(row)) {
                return textEditor.getTableCellEditorComponent(paramsTable, value, isSelected, row, column);
            } else {
                return super.getTableCellEditorComponent(paramsTable, value, isSelected, row, column);
            }
        }

        /**
         * Gets the value of the current cell editor.
         *
         * @return the value in the current cell editor
         */
        public Object getCellEditorValue() {
            // The editor is chosen by the selected row, not by the editing row. If nothing is
            // selected, row 0 is used.
            int row = node.paramsTable.getSelectedRow();
            if (row < 0) row = 0;
            if (node.isConstant(row)) {
                return (textEditor.getCellEditorValue());
            } else {
                // An empty variables combo has no selected item; the cell then gets "", as a new
                // row has.
                final Object value = super.getCellEditorValue();
                return (value == null ? "" : value);
            }
        }
    } // end static class SimpleCellEditor
} // end SSAFMCustomNode class
