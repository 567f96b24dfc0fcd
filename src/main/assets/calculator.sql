CREATE TABLE calculator_history (
    C_Id INTEGER PRIMARY KEY AUTOINCREMENT,
    C_OperandOne TEXT,
    C_Operator TEXT,
    C_OperandTwo TEXT,
    C_Result TEXT
);
