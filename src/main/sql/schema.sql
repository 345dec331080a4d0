-- The tables and columns that the app reads and writes, in database basedb.
CREATE TABLE properties (
  property VARCHAR(200) NOT NULL,
  data TEXT,
  macad VARCHAR(100)
);

CREATE TABLE grupoproduto (
  codigo INT PRIMARY KEY,
  nome VARCHAR(200)
);

CREATE TABLE produto (
  codigo INT PRIMARY KEY,
  nome VARCHAR(300),
  descricao TEXT,
  preco DOUBLE DEFAULT 0,
  grupo INT,
  keywords VARCHAR(900),
  ean VARCHAR(50),
  desconto DOUBLE DEFAULT 0,
  acrescimo DOUBLE DEFAULT 0,
  vseg DOUBLE DEFAULT 0,
  cfop INT DEFAULT 0,
  ncm INT DEFAULT 0,
  estoque DOUBLE DEFAULT 0
);

CREATE TABLE mesa (
  codigo INT PRIMARY KEY
);

CREATE TABLE venda (
  chave INT PRIMARY KEY,
  codigo INT,
  cliente INT,
  vendedor INT,
  data DATETIME,
  hora TIME,
  observacoes TEXT,
  pago DOUBLE DEFAULT 0,
  estado INT DEFAULT 0,
  desconto DOUBLE DEFAULT 0,
  descontoporcento DOUBLE DEFAULT 0,
  debitadoapagar INT DEFAULT 0,
  total DOUBLE DEFAULT 0,
  ip VARCHAR(100),
  finalizado INT DEFAULT 0,
  mesa INT NULL,
  travar INT DEFAULT 0,
  entrega INT DEFAULT 0,
  infadic INT DEFAULT 0,
  acrescimo DOUBLE DEFAULT 0,
  tributos DOUBLE,
  terminal INT DEFAULT 0,
  comanda INT NULL,
  natop VARCHAR(200),
  compra TINYINT(1) DEFAULT 0,
  notanfe INT DEFAULT 0,
  notasat INT DEFAULT 0,
  notanfecanc INT DEFAULT 0,
  notasatcanc INT DEFAULT 0,
  rkey VARCHAR(80),
  emissor TEXT,
  ecnpj VARCHAR(20),
  codigonota INT DEFAULT -1
);

CREATE TABLE vendaproduto (
  chave INT PRIMARY KEY,
  codigo INT,
  quantidade DOUBLE DEFAULT 0,
  venda INT,
  nome VARCHAR(300),
  preco DOUBLE DEFAULT 0,
  produto INT,
  total DOUBLE DEFAULT 0,
  desconto DOUBLE DEFAULT 0,
  acrescimo DOUBLE DEFAULT 0,
  keywords VARCHAR(900),
  compra TINYINT(1) DEFAULT 0,
  pago DOUBLE DEFAULT 0,
  observacoes TEXT,
  data DATETIME DEFAULT CURRENT_TIMESTAMP,
  vseg DOUBLE DEFAULT 0,
  cfop INT DEFAULT 0,
  ncm INT DEFAULT 0
);

CREATE TABLE vendaproduto_apagado (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  venda INT,
  natop VARCHAR(500),
  antes LONGTEXT,
  depois LONGTEXT,
  totalantes DOUBLE DEFAULT 0,
  totaldepois DOUBLE DEFAULT 0,
  vendaxml LONGTEXT,
  data DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE execute (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  command TEXT,
  source VARCHAR(100),
  target VARCHAR(100)
);

CREATE TABLE cliente (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  nome VARCHAR(300),
  endereco VARCHAR(300),
  cpf VARCHAR(20),
  telefone1 VARCHAR(30),
  telefone2 VARCHAR(30),
  detalhes TEXT,
  grupo INT DEFAULT 0,
  bairro VARCHAR(300),
  cidade VARCHAR(300),
  estado VARCHAR(2),
  numero VARCHAR(20),
  complemento VARCHAR(200),
  cep VARCHAR(10),
  email VARCHAR(200),
  ie VARCHAR(30),
  im VARCHAR(30)
);

CREATE TABLE funcionario (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  nome VARCHAR(300),
  endereco VARCHAR(300),
  cpf VARCHAR(20),
  grupo INT DEFAULT 0,
  telefone1 VARCHAR(30),
  telefone2 VARCHAR(30),
  observacoes TEXT,
  senha VARCHAR(100)
);

CREATE TABLE municipio (
  codigo INT PRIMARY KEY,
  nome VARCHAR(200)
);

CREATE TABLE caixa (
  codigo INT PRIMARY KEY,
  datacriacao DATETIME,
  datafechamento DATETIME
);

CREATE TABLE impressoes (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT,
  data VARCHAR(30)
);

CREATE TABLE pagamento (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT,
  cmp INT,
  valor DOUBLE DEFAULT 0,
  cadmc INT,
  preco DOUBLE DEFAULT 0,
  descricao VARCHAR(500)
);

CREATE TABLE notafiscal (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT,
  data DATETIME,
  nota TEXT,
  dados LONGTEXT
);

CREATE TABLE notanfe (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT,
  data DATETIME,
  nota TEXT,
  dados LONGTEXT,
  chavenfe VARCHAR(50),
  cnpjdest VARCHAR(20),
  extra TEXT,
  mensagem TEXT,
  notasefaz TEXT,
  qrcode TEXT,
  status VARCHAR(50)
);

CREATE TABLE notacompra (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT,
  tipo VARCHAR(10),
  data DATETIME,
  nota TEXT,
  dados LONGTEXT
);

CREATE TABLE notafiscalcancelada (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT
);

CREATE TABLE notanfecancelada (
  chave INT AUTO_INCREMENT PRIMARY KEY,
  codigo INT,
  venda INT
);
