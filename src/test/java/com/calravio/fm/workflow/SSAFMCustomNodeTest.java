/*
 * Drives SSAFMCustomNode through its Swing UI as the designer would: init with an activity, getUI,
 * then button clicks and direct cell edits, checked against getArguments, setArguments and
 * validateChanges. Every test first calls open, which builds a new node and takes the first JTable
 * and the first JTextField in the component tree as the argument table and the work-unit field.
 * Table column 0 holds the row number, column 1 the type (constant or variable) and column 2 the
 * value.
 */
package com.calravio.fm.workflow;

import static org.junit.Assert.*;

import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Plan;
import com.calravio.workflow.engineintf.Process;
import com.calravio.workflow.engineintf.Variable;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The designer node as the host drives it.
 */
public class SSAFMCustomNodeTest {

    /**
     * The labels are read from Resources when the class loads, so the assertions follow whatever
     * text the bundle holds.
     */
    private static final String CONSTANT = Resources.get("LABEL_CONSTANT");
    private static final String VARIABLE = Resources.get("LABEL_UDA");

    private SSAFMCustomNode node;
    private JTable table;
    private JTextField workUnit;

    /**
     * Also used by SSAFMFormHandlerTest; the name and value are fixed when the variable is made.
     */
    static Variable variable(final String name, final String value) {
        return new Variable() {
            public String getName() { return name; }
            public String getValue() { return value; }
        };
    }

    /** An activity of the designer: no process, a plan holding the given variables. */
    private static Activity designerActivity(final Variable[] variables) {
        // getVariable gives null for every name, so the node can only get variables from the
        // plan's list.
        return new Activity() {
            public Variable getVariable(String name) { return null; }
            public Process getProcess() { return null; }
            public Plan getPlan() {
                return new Plan() {
                    public Variable[] getVariables() {
                        return variables;
                    }
                };
            }
        };
    }

    /**
     * The default variables amt and cust are the ones the variable combo is expected to list, in
     * this order.
     */
    private void open(boolean editMode) throws WFException {
        open(editMode, new Variable[] { variable("amt", "12"), variable("cust", "ACME") });
    }

    private void open(boolean editMode, Variable[] variables) throws WFException {
        node = new SSAFMCustomNode();
        node.init(designerActivity(variables), editMode, "localization");
        Component ui = node.getUI();
        // find returns the first match in depth-first order, so these lookups rely on the table
        // and the work-unit field being the first of their kind in the UI.
        table = (JTable) find(ui, JTable.class, null);
        workUnit = (JTextField) find(ui, JTextField.class, null);
    }

    /**
     * Depth-first search; a null text matches the first instance of the type, and a given text
     * casts the match to AbstractButton, so pass text only with a button type.
     */
    private static Component find(Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
            return c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the button by its localized label; doClick(0) fires its action without the usual press
     * delay.
     */
    private void click(String key) {
        ((AbstractButton) find(node, AbstractButton.class, Resources.get(key))).doClick(0);
    }

    /**
     * Sets the type before the value, because a type change empties the value cell and would wipe
     * a value written first.
     */
    private void addRow(String type, String value) {
        click("BUTTON_ADD");
        int row = table.getRowCount() - 1;
        table.setValueAt(type, row, 1);
        table.setValueAt(value, row, 2);
    }

    @Test
    public void addAndRemoveRowsInTheTable() throws Exception {
        open(true);
        click("BUTTON_ADD");
        click("BUTTON_ADD");
        click("BUTTON_ADD");
        assertEquals(3, table.getRowCount());
        // Add selects the new last row, which starts as a constant with an empty value.
        assertEquals(2, table.getSelectedRow());
        assertEquals(CONSTANT, table.getValueAt(2, 1));
        assertEquals("", table.getValueAt(2, 2));

        table.setValueAt("B", 1, 2);
        table.setValueAt("C", 2, 2);
        table.setRowSelectionInterval(0, 0);
        // Removes the selected row 0; the remaining rows are renumbered 1 and 2 in column 0, and
        // the row holding "B" moves to the top.
        click("BUTTON_REMOVE");
        assertEquals(2, table.getRowCount());
        assertEquals(Integer.valueOf(1), table.getValueAt(0, 0));
        assertEquals("B", table.getValueAt(0, 2));
        assertEquals(Integer.valueOf(2), table.getValueAt(1, 0));
        click("BUTTON_REMOVE");
        assertEquals("nothing selected, nothing removed", 2, table.getRowCount());
    }

    @Test
    public void typeChoosesTheValueEditorAndAChangeEmptiesTheValue() throws Exception {
        open(true);
        addRow(CONSTANT, "42");
        // The type editor is a combo holding exactly the two labels, constant first; a constant's
        // value is edited in a text field.
        JComboBox types = (JComboBox) table.getCellEditor(0, 1).getTableCellEditorComponent(table, CONSTANT, true, 0, 1);
        assertEquals(2, types.getItemCount());
        assertEquals(CONSTANT, types.getItemAt(0));
        assertEquals(VARIABLE, types.getItemAt(1));
        assertTrue(table.getCellEditor(0, 2).getTableCellEditorComponent(table, "42", true, 0, 2) instanceof JTextField);

        // Switching to variable clears the value, and the value editor becomes a combo of the
        // plan's variables because the activity has no process.
        table.setValueAt(VARIABLE, 0, 1);
        assertEquals("", table.getValueAt(0, 2));
        JComboBox variables = (JComboBox) table.getCellEditor(0, 2).getTableCellEditorComponent(table, "", true, 0, 2);
        assertEquals("the plan's variables when there is no process", 2, variables.getItemCount());
        assertEquals("amt", variables.getItemAt(0));
        assertEquals("cust", variables.getItemAt(1));

        table.setValueAt("amt", 0, 2);
        // Setting the type the row already has leaves the value alone.
        table.setValueAt(VARIABLE, 0, 1);
        assertEquals("the same type keeps the value", "amt", table.getValueAt(0, 2));
    }

    @Test
    public void viewModeEditsNothing() throws Exception {
        open(false);
        // Gives the table one row, so the cells at row 0 exist for the isCellEditable checks.
        node.setArguments("s=WU1&a1=X");
        assertFalse(workUnit.isEditable());
        assertFalse(find(node, AbstractButton.class, Resources.get("BUTTON_ADD")).isEnabled());
        assertFalse(find(node, AbstractButton.class, Resources.get("BUTTON_REMOVE")).isEnabled());
        assertFalse(table.isCellEditable(0, 1));
        assertFalse(table.isCellEditable(0, 2));
    }

    @Test
    public void getArgumentsBuildsTheUrlInTableOrder() throws Exception {
        open(true);
        // Traced: " wu1 " is trimmed and upper-cased to WU1, the constant x becomes X, and the
        // variable amt becomes {uda_amt}; the rows are numbered a1 and a2 in table order.
        workUnit.setText(" wu1 ");
        addRow(CONSTANT, "x");
        addRow(VARIABLE, "amt");
        assertEquals("s=WU1&a1=X&a2={uda_amt}", node.getArguments());
    }

    @Test
    public void setArgumentsRefillsTheNode() throws Exception {
        open(true);
        // The part up to '?' is dropped, abc is upper-cased, and {uda_cust} is read back as a
        // variable row named cust; getArguments then gives the same canonical string.
        node.setArguments("page?s=wu7&a1=abc&a2={uda_cust}");
        assertEquals("WU7", workUnit.getText());
        assertEquals(2, table.getRowCount());
        assertEquals(CONSTANT, table.getValueAt(0, 1));
        assertEquals("ABC", table.getValueAt(0, 2));
        assertEquals(VARIABLE, table.getValueAt(1, 1));
        assertEquals("cust", table.getValueAt(1, 2));
        assertEquals("s=WU7&a1=ABC&a2={uda_cust}", node.getArguments());

        // A null argument string empties both the work-unit field and the table.
        node.setArguments(null);
        assertEquals("", workUnit.getText());
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void argumentsWithoutWorkUnitAreRefused() throws Exception {
        open(true);
        try {
            // Without an s= entry the node throws, and the message is ERROR_INVALID_WORKUNIT_URL
            // filled with the whole argument string.
            node.setArguments("a1=X");
            fail();
        } catch (WFException e) {
            assertEquals(java.text.MessageFormat.format(Resources.get("ERROR_INVALID_WORKUNIT_URL"), new Object[] { "a1=X" }), e.getMessage());
        }
    }

    @Test
    public void validateChangesReportsBlankEntries() throws Exception {
        open(true);
        workUnit.setText("WU1");
        addRow(CONSTANT, "A");
        assertNull(node.validateChanges());

        // Rows 2 (" ") and 4 ("") are blank, so a value of spaces counts as empty; one message
        // lists both row numbers with its placeholder filled in.
        addRow(CONSTANT, " ");
        addRow(VARIABLE, "amt");
        addRow(CONSTANT, "");
        String[] messages = node.validateChanges();
        assertEquals(1, messages.length);
        assertTrue(messages[0], messages[0].contains("2, 4"));
        assertFalse(messages[0], messages[0].contains("{0}"));

        // With no variables the value combo is empty, so stopping the edit leaves an empty value,
        // reported as row 1.
        open(true, new Variable[0]);
        workUnit.setText("WU1");
        addRow(VARIABLE, "");
        table.editCellAt(0, 2);
        table.getCellEditor().stopCellEditing();
        assertTrue("an empty variables list leaves the row empty, and it is reported",
            node.validateChanges()[0].endsWith(" 1."));

        // A blank work unit yields only its own message, even though row 1 is still empty.
        workUnit.setText("  ");
        assertArrayEquals(new String[] { Resources.get("ERROR_EMPTY_WORKUNIT") }, node.validateChanges());
    }

    @Test
    public void nameIdentifierAndHelpPage() {
        // No init is needed for the name, identifier and help file name.
        SSAFMCustomNode node = new SSAFMCustomNode();
        assertEquals(Resources.get("NODE_NAME_FM"), node.getDisplayName());
        assertFalse(node.getDisplayName().startsWith("Missing resource"));
        assertEquals("Client.fm.base.url", node.getNodeIdentifier());
        // The help page must be on the classpath under the returned name.
        assertNotNull(getClass().getClassLoader().getResource(node.getHelpFileName()));
    }
}
