    LD In
    AND Last
    ST Out
    LD In
    ST Last
END_FUNCTION_BLOCK
